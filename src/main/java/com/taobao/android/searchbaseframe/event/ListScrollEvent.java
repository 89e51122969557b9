package com.taobao.android.searchbaseframe.event;

/** The list's scroll: its offset from the top, and a distance to scroll it by. */
public class ListScrollEvent {
    public final int offset;
    public final int distance;

    public ListScrollEvent(int offset, int distance) {
        this.offset = offset;
        this.distance = distance;
    }

    public static ListScrollEvent offset(int offset) {
        return new ListScrollEvent(offset, 0);
    }

    public static ListScrollEvent scrollBy(int distance) {
        return new ListScrollEvent(0, distance);
    }
}
