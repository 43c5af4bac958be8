/*
 * Waits 1.5 seconds, slides the logo up over a full-screen title image, holds for 2 seconds and
 * then switches to MenuScreen. The phase timer drives this: state -1 is the opening delay, state 0
 * the slide, state 1 the hold, and state 4 triggers the screen change. resume loads the texture
 * atlas that present draws from, and dispose releases it.
 */
package ar.com.garrilia.games.pixiequalee;

import ar.com.garrilia.framework.Game;
import ar.com.garrilia.framework.gl.Camera2D;
import ar.com.garrilia.framework.gl.SpriteBatcher;
import ar.com.garrilia.framework.gl.Texture;
import ar.com.garrilia.framework.gl.TextureRegion;
import ar.com.garrilia.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {
    PhaseTimer phaseTimer;
    private Texture atlas;
    private TextureRegion logoSprite;
    private TextureRegion titleSprite;
    private int logoY;
    Camera2D viewport;
    SpriteBatcher batcher;

    public SplashScreen(Game game) {
        super(game);

        phaseTimer = new PhaseTimer(-1, 1.5f);
        logoY = -196;
        viewport = new Camera2D(glGraphics, 480, 800);
        batcher = new SpriteBatcher(glGraphics, 100);
        game.init();
    }

    @Override
    public void pause() {

    }

    @Override
    public void update(float deltaTime) {
        // The logo moves 32 units per update, not per second, so its speed follows the frame rate;
        // from -196 it needs 19 steps to pass 400 and stops at 412.
        if (phaseTimer.state == 0) {
            logoY += 32;
            if (logoY >= 400) {
                phaseTimer.start(1, 2);
            }
        }
        phaseTimer.update(deltaTime);
        if (phaseTimer.state == 4) {
            game.setScreen(new MenuScreen(game));
        }
    }

    @Override
    public void resume() {
        // Loaded here rather than in the constructor, so present needs resume to have run first.
        atlas = new Texture(glGame, "atlas_logo.png");
        logoSprite = new TextureRegion(atlas, 0, 0, 1024, 492);
        titleSprite = new TextureRegion(atlas, 0, 512, 480, 400);
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        viewport.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batcher.beginBatch(atlas);

        // The title fills the 480 by 800 camera view, centred at its midpoint; the logo region of
        // 1024 by 492 is drawn scaled to 400 by 196.
        batcher.drawSprite(240, 400, 480, 800, titleSprite);
        batcher.drawSprite(240, logoY, 400, 196, logoSprite);

        batcher.endBatch();
        gl.glDisable(GL10.GL_BLEND);

    }

    @Override
    public void dispose() {
        atlas.dispose();
    }

}
