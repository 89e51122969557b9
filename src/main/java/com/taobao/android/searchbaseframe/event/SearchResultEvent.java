package com.taobao.android.searchbaseframe.event;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;

/**
 * Posted on a data source's bus when one of its searches has finished, successfully or not.
 */
public class SearchResultEvent {

    public final SearchDataSource controller;
    public final boolean newSearch;
    public final boolean success;

    public SearchResultEvent(SearchDataSource controller, boolean newSearch, boolean success) {
        this.controller = controller;
        this.newSearch = newSearch;
        this.success = success;
    }

    public static SearchResultEvent create(SearchDataSource controller, boolean newSearch, boolean success) {
        return new SearchResultEvent(controller, newSearch, success);
    }

    public SearchDataSource getController() {
        return controller;
    }

    /** True for a new search, false for the next page of the current one. */
    public boolean isNewSearch() {
        return newSearch;
    }

    public boolean isLoadMore() {
        return !newSearch;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The event is only posted once the search has ended. */
    public boolean isFinished() {
        return true;
    }
}
