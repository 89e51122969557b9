package com.taobao.android.searchbaseframe.event;

/** Posted while the header is pulled, with the distance pulled so far. */
public class PullMoveEvent {
    public final float distance;

    public PullMoveEvent(float distance) {
        this.distance = distance;
    }

    public static PullMoveEvent create(float distance) {
        return new PullMoveEvent(distance);
    }
}
