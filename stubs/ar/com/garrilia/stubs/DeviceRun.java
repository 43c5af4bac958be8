/*
 * Plays the part of GLSurfaceView's GL thread. Unlike the real view, it always reports a 480x800
 * surface, passes a null EGLConfig and paces frames with a fixed 16 ms sleep. It keeps drawing
 * through the activity's pause until end() stops it.
 */
package ar.com.garrilia.stubs;

import android.opengl.GLSurfaceView.Renderer;

import ar.com.garrilia.games.pixiequalee.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the device, not a test (`mvn test -Dtest=DeviceRun`): starts the launcher activity,
 * draws 5 s on the GL stand-in, pauses and resumes it on a new surface, draws 1 s more, finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {
    @Test
    public void run() throws InterruptedException {
        run(new StandInGL(), 5000, 1000);
    }

    public static void run(StandInGL driver, long first, long then) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        System.out.println("device: activity started");
        Surface surface = new Surface(controller.setup().get(), driver);
        Thread.sleep(first);
        surface.check();
        System.out.println("device: activity paused");
        controller.pause();
        surface.end();

        System.out.println("device: activity resumed");
        surface = new Surface(controller.resume().get(), driver);
        Thread.sleep(then);
        surface.check();
        System.out.println("device: activity finished");
        controller.get().finish();
        controller.pause();
        surface.end();
        controller.stop().destroy();
    }

    /** The GL thread on a new 480x800 surface, drawing about 60 frames a second until end(). */
    static class Surface extends Thread {
        final Renderer renderer;
        final StandInGL driver;
        volatile boolean running = true;
        volatile Throwable error;

        Surface(Renderer renderer, StandInGL driver) {
            this.renderer = renderer;
            this.driver = driver;
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                renderer.onSurfaceCreated(driver.gl, null);
                renderer.onSurfaceChanged(driver.gl, 480, 800);
                while (running) {
                    renderer.onDrawFrame(driver.gl);
                    driver.endFrame();
                    Thread.sleep(16);
                }
            } catch (Throwable e) {
                error = e;
            }
        }

        void check() {
            if (error != null) {
                throw new AssertionError("the renderer failed", error);
            }
        }

        void end() throws InterruptedException {
            running = false;
            join();
            check();
        }
    }
}
