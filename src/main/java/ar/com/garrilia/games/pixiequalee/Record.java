/*
 * Holds the two counters kept for each kind of record in SaveData.records.
 */
package ar.com.garrilia.games.pixiequalee;

/**
 * The best value reached and how many times it was played, for one kind of record.
 */
public class Record {
    public int best;
    public int count;
}
