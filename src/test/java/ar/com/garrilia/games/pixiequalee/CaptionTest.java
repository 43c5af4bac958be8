/*
 * Checks that Caption keeps only the first position given after setText and then rises with the
 * time that has built up.
 */
package ar.com.garrilia.games.pixiequalee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CaptionTest {
    @Test
    public void takesOnePositionAfterTextThenDriftsOneUnitPerStep() {
        Caption caption = new Caption();
        caption.setPosition(10, 20);
        assertFalse(caption.isDrifting());
        caption.setText("+100");
        caption.setPosition(10, 20);
        caption.setPosition(50, 60);
        assertEquals(10, caption.posX, 0);
        assertTrue(caption.isDrifting());

        caption.update(0.03f);
        assertEquals(21, caption.posY, 0);
        // Two steps of 0.015 s add up to one unit of 0.03 s: posY is 21 after the first and 22
        // after the second.
        caption.update(0.015f);
        assertEquals(21, caption.posY, 0);
        caption.update(0.015f);
        assertEquals(22, caption.posY, 0);
        // Neither the 0.5 s step nor the next 0.03 s step moves it: posY stays 22, and drifting
        // has ended.
        caption.update(0.5f);
        caption.update(0.03f);
        assertFalse(caption.isDrifting());
        assertEquals(22, caption.posY, 0);
    }
}
