/*
 * Round-trips every SaveData field through the private ".pqe" file. Checks how load handles a
 * missing file, a changed line and an undecodable line. Also covers inserting scores, the best
 * score, the shared flag and when a check-in is due. fill sets every field from n, so two fills
 * differ in each field.
 */
package ar.com.garrilia.games.pixiequalee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ar.com.garrilia.framework.FileIO;
import ar.com.garrilia.framework.impl.AndroidFileIO;
import ar.com.garrilia.util.LineCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
    private final FileIO io = new AndroidFileIO(RuntimeEnvironment.getApplication());
    private final Path file = RuntimeEnvironment.getApplication().getFileStreamPath(".pqe").toPath();

    /** Gives every saved field a value that depends on n. */
    private void fill(int n, String name) {
        SaveData.load(io);
        // Even n sets these three true and the next two false; odd n does the reverse.
        SaveData.soundOn = SaveData.gameOver = SaveData.bestScoreShared = n % 2 == 0;
        SaveData.hintsOn = SaveData.canPlay = n % 2 == 1;
        SaveData.level = n;
        SaveData.playerName = name;
        SaveData.lastPlayedDate = SaveData.bestScoreDate = SaveData.bestScore = 20260100 + n;
        for (int i = 0; i < SaveData.slotCount; i++) {
            // Scores fall by slot: n = 1 gives 1000, 999, 998 and so on.
            SaveData.highScores[i] = n * 1000 - i;
            SaveData.playerNames[i] = name + i;
            SaveData.scoreStars[i] = SaveData.scoreDifficulty[i] = n + i;
            SaveData.scoreSeconds[i] = SaveData.scoreBonus[i] = n * i;
        }
        for (int i = 0; i < SaveData.badgeCount; i++) {
            SaveData.badges[i].earned = SaveData.badges[i].seen = (n + i) % 2 == 0;
        }
        for (int i = 0; i < SaveData.recordCount; i++) {
            SaveData.records[i].best = SaveData.records[i].count = n + i;
        }
    }

    @Test
    public void saveThenLoadGivesBackEveryField() throws IOException {
        // The line break checks that names survive the one-value-per-line file.
        fill(1, "ANA\nMARIA");
        SaveData.save(io);
        String first = Files.readString(file);
        fill(2, "OTHER");
        SaveData.load(io);
        assertEquals("ANA\nMARIA3", SaveData.playerNames[3]);
        SaveData.save(io);
        // A byte-equal second save proves every field came back from the file and none kept its
        // fill(2) value.
        assertEquals(first, Files.readString(file));
    }

    /** Saves fill(1) with line i changed, then loads it over fill(2). */
    private void loadChanged(int i, String text) throws IOException {
        fill(1, "READ");
        SaveData.save(io);
        List<String> lines = Files.readAllLines(file);
        lines.set(i, text);
        Files.write(file, lines);
        fill(2, "BEFORE");
        SaveData.load(io);
        // playerName still comes from the file, whichever line is changed.
        assertEquals("READ", SaveData.playerName);
    }

    @Test
    public void missingFileOlderVersionOrBadLineLeaveTheFieldsAfterIt() throws IOException {
        fill(1, "KEEP");
        SaveData.lastPlayedDate = SaveData.bestScoreDate = 0;
        // A fresh test has no file yet, so load keeps playerName, sets both zeroed dates to today
        // and leaves bestScore at 0.
        SaveData.load(io);
        assertEquals("KEEP", SaveData.playerName);
        assertEquals(SaveData.todayDate(), SaveData.lastPlayedDate);
        assertEquals(SaveData.todayDate(), SaveData.bestScoreDate);
        assertEquals(0, SaveData.bestScore);

        loadChanged(92, LineCodec.encode("3").trim());
        assertEquals(20260102, SaveData.bestScore);
        assertFalse(SaveData.badges[1].earned);
        assertEquals(0, SaveData.records[1].best);

        loadChanged(95, "not a saved line");
        assertEquals(20260102, SaveData.lastPlayedDate);
        assertTrue(SaveData.gameOver);
    }

    @Test
    public void insertScorePlacesStrictlyAboveLowerScores() {
        fill(1, "P");
        SaveData.playerName = "TOP";
        // fill(1) scores run 1000, 999, 998 and so on, so 2000 takes slot 0, its last argument
        // lands in scoreBonus, and P0 moves down to slot 1.
        assertEquals(0, SaveData.insertScore(2000, 3, 4, 5, 6));
        assertEquals("TOP", SaveData.playerNames[0]);
        assertEquals(6, SaveData.scoreBonus[0]);
        assertEquals("P0", SaveData.playerNames[1]);

        // 2000, 1000, 999, 998: a tie goes below the 998.
        SaveData.playerName = null;
        // A null playerName is stored as PLAYER, and a score that gets no slot returns slotCount.
        assertEquals(4, SaveData.insertScore(998, 0, 0, 0, 0));
        assertEquals("P2", SaveData.playerNames[3]);
        assertEquals("PLAYER", SaveData.playerNames[4]);
        assertEquals(SaveData.slotCount, SaveData.insertScore(988, 0, 0, 0, 0));
    }

    @Test
    public void bestScoreIsReplacedOnlyByHigherAndSharedOnlyTurnsOn() {
        fill(2, "P");
        // An equal score is not a new best and leaves the shared flag on.
        assertFalse(SaveData.recordBest(20260102, false));
        assertTrue(SaveData.bestScoreShared);
        assertTrue(SaveData.recordBest(20260103, false));
        // A higher score takes today's date and clears the shared flag.
        assertEquals(SaveData.todayDate(), SaveData.bestScoreDate);
        assertFalse(SaveData.bestScoreShared);
        SaveData.markShared(true);
        // Marking false after true does not clear the flag.
        SaveData.markShared(false);
        assertTrue(SaveData.bestScoreShared);
    }

    private static long daysAgo(int days) {
        // LocalDate's yyyy-MM-dd text with the dashes removed, the eight-digit number form the
        // date fields hold.
        return Long.parseLong(LocalDate.now().minusDays(days).toString().replace("-", ""));
    }

    @Test
    public void checkInIsDueFiveAfterLastPlayedWhilePlayable() {
        fill(1, "P");
        SaveData.lastPlayedDate = daysAgo(4);
        // 4 days since last played is not due and 5 is; fill(1) has canPlay true and gameOver
        // false.
        assertFalse(SaveData.isCheckInDue());
        SaveData.lastPlayedDate = daysAgo(5);
        assertTrue(SaveData.isCheckInDue());
        // No check-in is due while play is off or the game is over.
        SaveData.canPlay = false;
        assertFalse(SaveData.isCheckInDue());
        SaveData.canPlay = true;
        SaveData.gameOver = true;
        assertFalse(SaveData.isCheckInDue());
    }
}
