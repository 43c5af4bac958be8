/*
 * These are the two calls screens make on their game: loading saved state and handing over to
 * another screen.
 */
package ar.com.garrilia.framework;

/**
 * The running game, showing one screen at a time.
 */
public interface Game {
    /**
     * Loads the saved state; the start screen calls it.
     */
    void init();

    void setScreen(Screen screen);
}
