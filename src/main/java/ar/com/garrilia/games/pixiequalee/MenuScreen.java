/*
 * Draws one full-screen sprite each frame; its texture is made in resume, on each new surface, and
 * deleted only in dispose.
 */
package ar.com.garrilia.games.pixiequalee;

import ar.com.garrilia.framework.Game;
import ar.com.garrilia.framework.gl.Camera2D;
import ar.com.garrilia.framework.gl.SpriteBatcher;
import ar.com.garrilia.framework.gl.Texture;
import ar.com.garrilia.framework.gl.TextureRegion;
import ar.com.garrilia.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * The screen the splash hands on to: the title image over the whole screen.
 */
public class MenuScreen extends GLScreen {
    private Texture atlas;
    private TextureRegion titleSprite;
    /**
     * Field initialisers run after GLScreen's constructor, so glGraphics is already set here; the
     * camera is 480 by 800 units and the batch holds one sprite.
     */
    Camera2D viewport = new Camera2D(glGraphics, 480, 800);
    SpriteBatcher batcher = new SpriteBatcher(glGraphics, 1);

    public MenuScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {

    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        viewport.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        batcher.beginBatch(atlas);
        // Centre 240,400 and size 480x800 cover the whole camera, so the 480x400 pixel region is
        // stretched to twice its height.
        batcher.drawSprite(240, 400, 480, 800, titleSprite);
        batcher.endBatch();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        atlas = new Texture(glGame, "atlas_logo.png");
        // The region starts 512 pixel rows below the top of the image, at its left edge.
        titleSprite = new TextureRegion(atlas, 0, 512, 480, 400);
    }

    @Override
    public void dispose() {
        atlas.dispose();
    }
}
