package com.taobao.android.searchbaseframe.event;

/** Posted by the pulling header view's listener with the state the pull ended in. */
public class PullReleaseEvent {
    public final String state;
    /** Whether the header snaps back without animating. */
    public final boolean immediate;

    public PullReleaseEvent(String state) {
        this.state = state;
        this.immediate = "immediate".equals(state);
    }

    public static PullReleaseEvent create(String state) {
        return new PullReleaseEvent(state);
    }
}
