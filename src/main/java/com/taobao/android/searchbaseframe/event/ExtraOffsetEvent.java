package com.taobao.android.searchbaseframe.event;

/** Carries a vertical offset of the result page's list, in pixels. */
public class ExtraOffsetEvent {
    public final int offset;

    public ExtraOffsetEvent(int offset) {
        this.offset = offset;
    }

    public static ExtraOffsetEvent create(int offset) {
        return new ExtraOffsetEvent(offset);
    }
}
