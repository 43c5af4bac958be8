/*
 * Keeps a small integer phase and counts seconds toward a duration: state -1 is a delay that falls
 * to 0, states 1 and up end in 4, and cycle alternates between 1 and 2. Callers pick a phase with
 * start, then call update or cycle once per frame.
 */
package ar.com.garrilia.games.pixiequalee;

public class PhaseTimer {
    public int state;
    public float duration;
    public float elapsed;

    public PhaseTimer() {
        state = 0;
        duration = 1;
        elapsed = 0;
    }

    public PhaseTimer(int state, float duration) {
        start(state, duration);
    }

    public void stop() {
        state = -1;
    }

    public void update(float deltaTime) {
        if (state >= 1) {
            elapsed += deltaTime;
            if (elapsed > duration) {
                state = 4;
            }
        }
        if (state == -1) {
            elapsed += deltaTime;
            if (elapsed > duration) {
                state = 0;
            }
        }
    }

    public void start(int state, float duration) {
        this.state = state;
        this.duration = duration;
        this.elapsed = 0;
    }

    public void cycle(float deltaTime) {
        if (state >= 1) {
            elapsed += deltaTime;
            if (elapsed > duration) {
                if (state == 1) {
                    state = 2;
                } else {
                    state = 1;
                }
                // Reset here so each half of the 1/2 toggle lasts a full duration.
                elapsed = 0;
            }
        }
    }

}
