/*
 * Gives GLGame its first screen and makes init load SaveData from the app's private files.
 */
package ar.com.garrilia.games.pixiequalee;

import ar.com.garrilia.framework.Screen;
import ar.com.garrilia.framework.impl.GLGame;

/**
 * The launcher activity: starts on the splash screen, which loads the saved state.
 */
public class MainActivity extends GLGame {
    @Override
    public Screen getStartScreen() {
        return new SplashScreen(this);
    }

    @Override
    public void init() {
        SaveData.load(getFileIO());
    }
}
