package com.taobao.android.searchbaseframe.event;

/**
 * Posted when the page becomes visible or hidden.
 */
public class PageVisibilityEvent {

    public final boolean visible;
    public final boolean newSearch;

    public PageVisibilityEvent(boolean visible, boolean newSearch) {
        this.visible = visible;
        this.newSearch = newSearch;
    }

    public static PageVisibilityEvent create(boolean visible, boolean newSearch) {
        return new PageVisibilityEvent(visible, newSearch);
    }

    public boolean isVisible() {
        return visible;
    }

    /** True when the page shows after a new search, so its old content goes. */
    public boolean isNewSearch() {
        return newSearch;
    }
}
