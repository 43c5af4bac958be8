/*
 * Holds the game's persistent state in static fields and moves it to and from one file, ".pqe",
 * through load and save, with each value passed through LineCodec in a fixed order. The high-score
 * table is a set of parallel arrays ranked by score, which insertScore keeps sorted; recordBest
 * and markShared track a single best score and whether it was shared. Dates are stored as yyyyMMdd
 * numbers from todayDate, and isCheckInDue uses the last play date to tell whether five or more
 * days have passed. load must run before save, since only load fills the badge and record arrays.
 */
package ar.com.garrilia.games.pixiequalee;

import android.annotation.SuppressLint;

import ar.com.garrilia.framework.FileIO;
import ar.com.garrilia.util.LineCodec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class SaveData {
    public static int slotCount = 15;
    public static int badgeCount = 20;
    public static int recordCount = 5;

    public static int phaseIdle = 0;
    public static int phaseStart = 1;
    public static int phaseMoving = 2;
    public static int phaseDone = 3;
    public static int phaseEnd = 4;
    public static int current = 0;

    public static boolean soundOn = true;
    public static boolean hintsOn = true;
    public static int level = 0;
    public static int saveVersion = 4;
    /**
     * The default table is in descending order; the index is the rank, and every score array below
     * shares that index.
     */
    public static long highScores[] = {
            40000000, 30000000, 20000000, 10000000, 9000000,
            8000000, 7000000, 6000000, 5000000, 4000000, 3000000,
            2000000, 1000000, 500000, 300000
    };
    public static int scoreCursor = 0;
    public static String playerNames[] = {
            "PIXIE", "QUALEE", "PIXIE", "QUALEE", "PIXIE",
            "QUALEE", "PIXIE", "QUALEE", "PIXIE", "QUALEE",
            "PIXIE", "QUALEE", "PIXIE", "QUALEE", "PIXIE"
    };

    /**
     * Parallel to highScores; all zero until a score is inserted or the file is loaded.
     */
    public static int scoreStars[] = new int[slotCount];
    public static int scoreDifficulty[] = {8, 8, 7, 7, 7, 6, 6, 6, 5, 5, 5, 4, 4, 3, 3};
    public static int scoreSeconds[] = new int[slotCount];
    public static int scoreBonus[] = new int[slotCount];

    public static String playerName = "PLAYER";
    public static int lastRank = -1;

    public static long lastPlayedDate = 0;
    public static boolean gameOver = false;
    public static boolean canPlay = true;
    public static String language = "en";

    public static long bestScore = 0;
    public static long bestScoreDate = 0;
    public static boolean bestScoreShared = true;

    /**
     * Elements are created by load, and save reads their fields, so save needs load to have run.
     */
    public static Badge badges[] = new Badge[badgeCount];
    public static Record records[] = new Record[recordCount];

    /**
     * Places the score at the first rank whose score is strictly lower, so a tie ranks below the
     * existing entry. Returns that rank, or slotCount if the score beats no entry. Example:
     * 9500000 against the defaults does not beat 10000000 at rank 3, so it lands at rank 4, and
     * the last entry, 300000, drops off.
     */
    public static int insertScore(long score, int stars, int difficulty, int seconds, int bonus) {
        for (int i = 0; i < slotCount; i += 1) {
            if (highScores[i] < score) {

                // Shift the scores down
                for (int j = slotCount - 1; j > i; j -= 1) {
                    highScores[j] = highScores[j - 1];
                    playerNames[j] = "" + playerNames[j - 1];
                    scoreStars[j] = scoreStars[j - 1];
                    scoreDifficulty[j] = scoreDifficulty[j - 1];
                    scoreSeconds[j] = scoreSeconds[j - 1];
                    scoreBonus[j] = scoreBonus[j - 1];
                }

                // Insert the new score
                highScores[i] = score;
                // The stored name is the current playerName, defaulted here so no null goes into
                // the table.
                if (playerName == null) {
                    playerName = "PLAYER";
                }
                playerNames[i] = "" + playerName;
                scoreStars[i] = stars;
                scoreDifficulty[i] = difficulty;
                scoreSeconds[i] = seconds;
                scoreBonus[i] = bonus;

                return i;
            }
        }

        return slotCount;
    }

    @SuppressLint("SimpleDateFormat")
    public static long todayDate() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        return Long.parseLong(dateFormatter.format(new Date()));
    }

    /**
     * Resets badges and records to fresh objects, then reads every field in exactly the order save
     * writes them; a change to one method's order must be made in the other.
     */
    public static void load(FileIO io) {
        BufferedReader in = null;
        int i = 0;
        String line = null;

        for (i = 0; i < badgeCount; i += 1) {
            badges[i] = new Badge();
        }

        for (i = 0; i < recordCount; i += 1) {
            records[i] = new Record();
        }

        // An IOException or a bad number ends reading silently. Fields read so far keep the file's
        // values, and the rest keep what they held before.
        try {
            in = new BufferedReader(new InputStreamReader(io.readFile(".pqe")));

            line = in.readLine();
            soundOn = Boolean.parseBoolean(LineCodec.decode(line));
            for (i = 0; i < slotCount; i += 1) {
                line = in.readLine();
                highScores[i] = Long.parseLong(LineCodec.decode(line));
                line = in.readLine();
                playerNames[i] = "" + LineCodec.decode(line);
                line = in.readLine();
                scoreStars[i] = Integer.parseInt(LineCodec.decode(line));
                line = in.readLine();
                scoreDifficulty[i] = Integer.parseInt(LineCodec.decode(line));
                line = in.readLine();
                scoreSeconds[i] = Integer.parseInt(LineCodec.decode(line));
                line = in.readLine();
                scoreBonus[i] = Integer.parseInt(LineCodec.decode(line));
            }
            line = in.readLine();
            level = Integer.parseInt(LineCodec.decode(line));
            line = in.readLine();
            saveVersion = Integer.parseInt(LineCodec.decode(line));
            line = in.readLine();
            playerName = "" + LineCodec.decode(line);
            line = in.readLine();
            hintsOn = Boolean.parseBoolean(LineCodec.decode(line));
            line = in.readLine();
            lastPlayedDate = Long.parseLong(LineCodec.decode(line));
            line = in.readLine();
            gameOver = Boolean.parseBoolean(LineCodec.decode(line));
            line = in.readLine();
            canPlay = Boolean.parseBoolean(LineCodec.decode(line));
            // Files older than version 4 stop here, leaving the best score at its current value
            // and the badges and records freshly reset.
            if (saveVersion >= 4) {
                line = in.readLine();
                bestScore = Long.parseLong(LineCodec.decode(line));
                line = in.readLine();
                bestScoreDate = Long.parseLong(LineCodec.decode(line));
                line = in.readLine();
                bestScoreShared = Boolean.parseBoolean(LineCodec.decode(line));
                for (i = 0; i < badgeCount; i += 1) {
                    line = in.readLine();
                    badges[i].earned = Boolean.parseBoolean(LineCodec.decode(line));
                    line = in.readLine();
                    badges[i].seen = Boolean.parseBoolean(LineCodec.decode(line));
                }
                for (i = 0; i < recordCount; i += 1) {
                    line = in.readLine();
                    records[i].best = Integer.parseInt(LineCodec.decode(line));
                    line = in.readLine();
                    records[i].count = Integer.parseInt(LineCodec.decode(line));
                }
            }
        } catch (IOException e) {

        } catch (NumberFormatException e) {

        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                // Some sanity checks
                if (lastPlayedDate == 0) {
                    lastPlayedDate = todayDate();
                }
                if (bestScoreDate == 0) {
                    bestScoreDate = todayDate();
                    bestScore = 0;
                }

            } catch (IOException e) {

            }
        }
    }

    /**
     * Only turns sharing on; passing false never clears a flag that is already true.
     */
    public static void markShared(boolean shared) {
        if (!bestScoreShared && shared) {
            bestScoreShared = true;
        }
    }

    /**
     * Replaces the best only on a strictly higher score, stamping today's date and the given
     * shared flag; returns whether it replaced it.
     */
    public static boolean recordBest(long score, boolean shared) {
        if (bestScore < score) {
            bestScore = score;
            bestScoreDate = todayDate();
            bestScoreShared = shared;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes every field in the order load reads them; any IOException is ignored, and the stream
     * is closed in finally.
     */
    public static void save(FileIO io) {
        BufferedWriter out = null;
        int i = 0;

        // Make sure a play date is stored
        if (lastPlayedDate == 0) {
            lastPlayedDate = todayDate();
        }
        try {
            out = new BufferedWriter(new OutputStreamWriter(io.writeFile(".pqe")));

            out.write(LineCodec.encode(Boolean.toString(soundOn)));
            for (i = 0; i < slotCount; i += 1) {
                out.write(LineCodec.encode(Long.toString(highScores[i])));
                out.write(LineCodec.encode(playerNames[i]));
                out.write(LineCodec.encode(Integer.toString(scoreStars[i])));
                out.write(LineCodec.encode(Integer.toString(scoreDifficulty[i])));
                out.write(LineCodec.encode(Integer.toString(scoreSeconds[i])));
                out.write(LineCodec.encode(Integer.toString(scoreBonus[i])));
            }
            out.write(LineCodec.encode(Integer.toString(level)));
            // Forced to 4 before writing because the version-4 fields below are always written, so
            // load will read them back.
            saveVersion = 4;
            out.write(LineCodec.encode(Integer.toString(saveVersion)));
            out.write(LineCodec.encode(playerName));
            out.write(LineCodec.encode(Boolean.toString(hintsOn)));
            out.write(LineCodec.encode(Long.toString(lastPlayedDate)));
            out.write(LineCodec.encode(Boolean.toString(gameOver)));
            out.write(LineCodec.encode(Boolean.toString(canPlay)));
            out.write(LineCodec.encode(Long.toString(bestScore)));
            out.write(LineCodec.encode(Long.toString(bestScoreDate)));
            out.write(LineCodec.encode(Boolean.toString(bestScoreShared)));
            for (i = 0; i < badgeCount; i += 1) {
                out.write(LineCodec.encode(Boolean.toString(badges[i].earned)));
                out.write(LineCodec.encode(Boolean.toString(badges[i].seen)));
            }
            for (i = 0; i < recordCount; i += 1) {
                out.write(LineCodec.encode(Integer.toString(records[i].best)));
                out.write(LineCodec.encode(Integer.toString(records[i].count)));
            }

        } catch (IOException e) {

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {

            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isCheckInDue() {
        boolean result = false;

        // The do-while(false) lets each failed check break straight to the single return.
        do {
            if (!canPlay) {
                break;
            }
            if (gameOver) {
                break;
            }
            // Dates are compared as yyyyMMdd numbers
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
            long todayDate = Long.parseLong(dateFormatter.format(new Date()));
            // Splits the yyyyMMdd number into year, month and day. The month is lowered by one
            // because GregorianCalendar counts months from 0, and adding 5 to the day relies on
            // its lenient mode: a day of 28 plus 5, that is 33, rolls into the following month.
            Date due = new GregorianCalendar((int) (lastPlayedDate / 10000),
                    (int) (lastPlayedDate / 100 % 100) - 1, (int) (lastPlayedDate % 100) + 5).getTime();
            // Comparing yyyyMMdd numbers works across month and year ends; the check is due when
            // the fifth day after the last play is today or earlier.
            if (Long.parseLong(dateFormatter.format(due)) <= todayDate) {
                result = true;
            }
        } while (false);

        return result;
    }
}
