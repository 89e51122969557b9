/*
 * Holds the frame-counting timer state that PerfHints.applyState reads. When enabled, the first
 * advance stamps startTime and sets frames to 0, and each later advance adds one. tick stores the
 * milliseconds since that stamp in elapsed, unless the timer is active, in which case it clears
 * frames, ratio and startTime instead.
 */
package com.alipay.mobile.bqcscanservice.monitor;

public class TimerState {
    public volatile boolean active;
    public boolean enabled;
    public volatile int frames;
    public volatile float ratio;
    public volatile long startTime;
    public volatile long elapsed = 0;

    public void tick() {
        if (this.active) {
            this.frames = -1;
            this.ratio = 0.0f;
            this.startTime = 0L;
            return;
        }
        this.elapsed = System.currentTimeMillis() - this.startTime;
    }

    public void setActive(boolean active) {
        // Active can change only after an enabled advance has stamped startTime; before that the
        // call is ignored.
        if (this.enabled && this.startTime > 0) {
            this.active = active;
        }
    }

    public void setRatio(float ratio) {
        if (ratio == 0.0d) {
            return;
        }
        this.ratio = ratio;
    }

    public void advance() {
        if (!this.enabled) {
            this.startTime = 0L;
            this.ratio = 0.0f;
            this.frames = -1;
            this.active = false;
            return;
        }
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
            this.frames = 0;
        } else {
            this.frames++;
        }
    }
}
