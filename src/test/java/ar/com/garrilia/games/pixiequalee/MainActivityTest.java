/*
 * Calls MainActivity's renderer methods from the test thread on StandInGL and compares the frames
 * drawn and the textures made with the expected start-up, pause, resume and finish.
 */
package ar.com.garrilia.games.pixiequalee;

import static org.junit.Assert.assertEquals;

import ar.com.garrilia.framework.impl.AndroidFileIO;
import ar.com.garrilia.stubs.DeviceRun;
import ar.com.garrilia.stubs.StandInGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The menu's full-screen sprite, written in StandInGL's frame format.
     */
    private static final String TITLE = "centre 240,400 size 480x800";
    private final StandInGL driver = new StandInGL();

    @Test
    public void startLoadsStateAndSplashRaisesLogoThenShowsMenu() throws InterruptedException {
        SaveData.playerName = "SAVED";
        SaveData.save(new AndroidFileIO(RuntimeEnvironment.getApplication()));
        // Changed after saving, so the check below proves that onSurfaceCreated loaded the file.
        SaveData.playerName = "NOT LOADED";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onSurfaceCreated(driver.gl, null);
        assertEquals("SAVED", SaveData.playerName);
        activity.onSurfaceChanged(driver.gl, 480, 800);

        List<String> frames = new ArrayList<>();
        // Runs until the menu frame appears or 1000 frames pass; the 10 ms sleep lets real time
        // pass for each delta. Each distinct frame is kept once, in the order first seen.
        for (int i = 0; i < 1000 && !frames.contains(TITLE); i++) {
            activity.onDrawFrame(driver.gl);
            String frame = String.join("; ", driver.endFrame());
            if (!frames.contains(frame)) {
                frames.add(frame);
            }
            Thread.sleep(10);
        }
        List<String> expected = new ArrayList<>();
        // 20 logo positions, y from -196 to 412 in steps of 32, each drawn over the title.
        for (int y = -196; y <= 412; y += 32) {
            expected.add(TITLE + "; centre 240," + y + " size 400x196");
        }
        expected.add(TITLE);
        assertEquals(expected, frames);
        // The start screen's texture 1 is deleted at the hand-off, and the menu then makes texture
        // 2.
        assertEquals(List.of("texture 1 made", "texture 1 deleted", "texture 2 made"), textures());
    }

    private List<String> textures() {
        return driver.log.stream().filter(line -> line.startsWith("texture")).toList();
    }

    @Test
    public void pauseResumeAndFinishReachTheScreenOnTheGLThread() throws InterruptedException {
        DeviceRun.run(driver, 300, 300);
        // In 300 ms no hand-off happens: the start screen makes texture 1, makes texture 2 on the
        // new surface, and deletes texture 2 when the activity finishes.
        assertEquals(List.of("texture 1 made", "texture 2 made", "texture 2 deleted"), textures());
    }
}
