package com.taobao.android.searchbaseframe.event;

/** Carries a vertical offset of the result page's list, in pixels. */
public class ListOffsetEvent {
    public final int offset;

    public ListOffsetEvent(int offset) {
        this.offset = offset;
    }

    public static ListOffsetEvent create(int offset) {
        return new ListOffsetEvent(offset);
    }
}
