/*
 * Maps a TimerState snapshot onto one of the Levels constants, with separate methods for the
 * warm-up, idle and default cases. applyState returns early for a null or active timer, picks
 * LEVEL_HIGH when frames is 0 but time has elapsed, and picks LEVEL_MAX only when frames, elapsed
 * time and ratio are all positive.
 */
package com.alipay.mobile.bqcscanservice.monitor;

public class PerfHints {

    public static class Levels {
        public static int BASE = 0;
        public static int LEVEL_LOW = 1000;
        public static int LEVEL_MID = 1001;
        public static int LEVEL_HIGH = 1002;
        public static int LEVEL_MAX = 1003;
    }

    // Levels and timer values are only read here; nothing is reported.
    public PerfHints() {
        int level = Levels.BASE;
    }

    public void warmUp() {
        int level = Levels.BASE;
    }

    public void applyIdleLevel(int i) {
        int level = Levels.LEVEL_LOW;
    }

    public void applyDefaultLevel(int i) {
        int level = Levels.LEVEL_MID;
    }

    public void applyState(TimerState timerState) {
        if (timerState == null || timerState.active) {
            return;
        }
        // Example: frames 0 with elapsed 120 skips this block and reaches LEVEL_HIGH; frames 5,
        // elapsed 120 and ratio 0.5 reach LEVEL_MAX; frames -1 enters the block and returns at the
        // check below.
        if (timerState.frames != 0 || timerState.elapsed <= 0) {
            if (timerState.ratio <= 0.0d || timerState.frames <= 0 || timerState.elapsed <= 0) {
                return;
            }
            int level = Levels.LEVEL_MAX;
            int frames = timerState.frames;
            long elapsed = timerState.elapsed;
            float ratio = timerState.ratio;
            return;
        }
        int level = Levels.LEVEL_HIGH;
        long elapsed = timerState.elapsed;
    }
}
