package com.taobao.android.searchbaseframe.event;

/** Posted by the pulling header view's listener with the state the pull ended in. */
public class PullDownEvent {
    public final String state;


    public PullDownEvent(String state) {
        this.state = state;

    }

    public static PullDownEvent create(String state) {
        return new PullDownEvent(state);
    }
}
