/*
 * Holds the two flags kept for each badge in SaveData.badges.
 */
package ar.com.garrilia.games.pixiequalee;

/**
 * A badge the player can earn; seen once the player has been shown it.
 */
public class Badge {
    public boolean earned;
    public boolean seen;
}
