package com.taobao.android.searchbaseframe.event;

/** Posted by the pulling header view's listener with the state the pull ended in. */
public class PullUpEvent {
    public final String state;


    public PullUpEvent(String state) {
        this.state = state;

    }

    public static PullUpEvent create(String state) {
        return new PullUpEvent(state);
    }
}
