/*
 * Gives screens direct access to GLGame and its graphics; passing any other Game fails the cast
 * with ClassCastException.
 */
package ar.com.garrilia.framework.impl;

import ar.com.garrilia.framework.Game;
import ar.com.garrilia.framework.Screen;

/**
 * A screen that draws with OpenGL ES; its game is a GLGame.
 */
public abstract class GLScreen extends Screen {
    protected final GLGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        glGame = (GLGame) game;
        glGraphics = glGame.getGLGraphics();
    }
}
