/*
 * Runs the game loop as a GLSurfaceView renderer. onPause on the UI thread only changes the state
 * and waits. onDrawFrame on the GL thread either updates and presents the screen, or pauses it
 * (and disposes it when finishing) and then goes Idle. The state and the making of the screen are
 * shared between the two threads under stateChanged.
 */
package ar.com.garrilia.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;

import ar.com.garrilia.framework.FileIO;
import ar.com.garrilia.framework.Game;
import ar.com.garrilia.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that runs a game on a GLSurfaceView. Screens make GL calls, so every screen call
 * runs on the renderer's thread, onPause's too.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
    /**
     * Idle draws nothing; Paused and Finished each make one frame pause the screen, Finished also
     * disposing it, before the state falls to Idle.
     */
    enum GLGameState {
        Running, Paused, Finished, Idle
    }

    GLSurfaceView glView;
    GLGraphics glGraphics = new GLGraphics();
    FileIO fileIO = new AndroidFileIO(this);
    Screen screen;
    GLGameState state;
    final Object stateChanged = new Object();
    long startTime;

    public abstract Screen getStartScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.gl = gl;
        synchronized (stateChanged) {
            // Only the first surface makes the start screen; a later surface resumes the same
            // screen, which remakes its textures there.
            if (screen == null) {
                screen = getStartScreen();
            }
            state = GLGameState.Running;
            screen.resume();
            // Reset so that the first frame after a pause does not count the paused time in its
            // delta.
            startTime = System.nanoTime();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glGraphics.width = width;
        glGraphics.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLGameState state;
        synchronized (stateChanged) {
            state = this.state;
        }

        if (state == GLGameState.Running) {
            long now = System.nanoTime();
            // Converts nanoseconds to seconds: a gap of 16,000,000 ns gives 0.016.
            float deltaTime = (now - startTime) / 1000000000.0f;
            startTime = now;
            screen.update(deltaTime);
            screen.present(deltaTime);
        } else if (state == GLGameState.Paused || state == GLGameState.Finished) {
            screen.pause();
            if (state == GLGameState.Finished) {
                screen.dispose();
            }
            synchronized (stateChanged) {
                this.state = GLGameState.Idle;
                stateChanged.notifyAll();
            }
        }
    }

    @Override
    public void onPause() {
        synchronized (stateChanged) {
            if (state == GLGameState.Running) {
                state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
                // Holds the UI thread until onDrawFrame has reached Idle; an interrupt ends the
                // wait early, and if the state was not Running nothing is waited for.
                while (state != GLGameState.Idle) {
                    try {
                        stateChanged.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        glView.onPause();
        super.onPause();
    }

    @Override
    public void setScreen(Screen screen) {
        // Called from a screen's update on the GL thread; the new screen is resumed and updated
        // once with 0 before it replaces the old one for later frames.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    public FileIO getFileIO() {
        return fileIO;
    }
}
