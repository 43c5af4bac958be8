/*
 * Checks how PhaseTimer's state changes for a given starting state and duration, under update and
 * under cycle.
 */
package ar.com.garrilia.games.pixiequalee;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhaseTimerTest {
    @Test
    public void delayBecomesIdleAfterItsDuration() {
        // Starting at -1, the state holds through 0.6 s and is 0 by 1.2 s.
        PhaseTimer timer = new PhaseTimer(-1, 1);
        timer.update(0.6f);
        assertEquals(-1, timer.state);
        timer.update(0.6f);
        assertEquals(0, timer.state);
    }

    @Test
    public void runBecomesFourAndStaysFour() {
        // Starting at 1, the state is 4 by 1.2 s, and a further 5 s leaves it at 4.
        PhaseTimer timer = new PhaseTimer(1, 1);
        timer.update(0.6f);
        assertEquals(1, timer.state);
        timer.update(0.6f);
        assertEquals(4, timer.state);
        timer.update(5);
        assertEquals(4, timer.state);
    }

    @Test
    public void cycleFlipsBetweenOneAndTwoAndNeverEnds() {
        // cycle alternates between 1 and 2, and a single 5 s step gives 1 again.
        PhaseTimer timer = new PhaseTimer(1, 1);
        timer.cycle(0.6f);
        assertEquals(1, timer.state);
        timer.cycle(0.6f);
        assertEquals(2, timer.state);
        timer.cycle(5);
        assertEquals(1, timer.state);
    }
}
