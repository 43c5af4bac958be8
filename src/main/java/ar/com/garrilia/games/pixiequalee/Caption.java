/*
 * Shows a text that, once positioned, rises one unit every 0.02 seconds for half a second; setText
 * must come before setPosition, because a position is applied only while new text is pending.
 */
package ar.com.garrilia.games.pixiequalee;

public class Caption {
    public float posX;
    public String text;
    public float posY;

    private float elapsed;
    private boolean textPending = false;
    private PhaseTimer timer;

    public Caption() {
        posX = 0;
        posY = 0;
        timer = new PhaseTimer(-1, 0.5f);
    }

    public void update(float deltaTime) {
        timer.update(deltaTime);
        // The text drifts only in state 1; the timer moves it to 4 after 0.5 seconds.
        if (timer.state == 1) {
            elapsed += deltaTime;
            if (elapsed > 0.02f) {
                posY += 1;
                elapsed = 0;
            }
        }
    }

    public void setPosition(float x, float y) {
        if (textPending) {
            timer.start(1, 0.5f);
            textPending = false;
            posX = x;
            posY = y;
            elapsed = 0;
        }
    }

    public void setText(String text) {
        this.text = text;
        textPending = true;
    }

    public boolean isDrifting() {
        return timer.state == 1;
    }
}
