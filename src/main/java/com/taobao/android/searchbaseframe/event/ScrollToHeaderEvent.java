package com.taobao.android.searchbaseframe.event;

/** Asks the list to scroll so that the header's given bottom is reached. */
public class ScrollToHeaderEvent {
    public final int position;

    public ScrollToHeaderEvent(int position) {
        this.position = position;
    }

    public static ScrollToHeaderEvent create(int position) {
        return new ScrollToHeaderEvent(position);
    }
}
