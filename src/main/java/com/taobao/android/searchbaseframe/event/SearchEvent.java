package com.taobao.android.searchbaseframe.event;

/**
 * Posted on a data source's bus just before it starts a search.
 */
public class SearchEvent {

    public final boolean newSearch;

    public SearchEvent(boolean newSearch) {
        this.newSearch = newSearch;
    }

    public static SearchEvent create() {
        return new SearchEvent(true);
    }

    public static SearchEvent create(boolean newSearch) {
        return new SearchEvent(newSearch);
    }

    /** True before a new search, false before the next page of the current one. */
    public boolean isNewSearch() {
        return newSearch;
    }
}
