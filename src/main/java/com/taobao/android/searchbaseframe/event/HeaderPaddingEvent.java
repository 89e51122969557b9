package com.taobao.android.searchbaseframe.event;

/** The height the list keeps free at its top for the page header. */
public class HeaderPaddingEvent {
    public final int height;

    public HeaderPaddingEvent(int height) {
        this.height = height;
    }
}
