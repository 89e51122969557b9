package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the cells of the current result changed without a new search.
 */
public class ListUpdateEvent {

    public final boolean reload;

    public ListUpdateEvent(boolean reload) {
        this.reload = reload;
    }

    public static ListUpdateEvent create(boolean reload) {
        return new ListUpdateEvent(reload);
    }

    /** True when the header and footer modules must be read again too. */
    public boolean shouldReload() {
        return reload;
    }
}
