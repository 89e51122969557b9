package com.taobao.android.searchbaseframe.event;

/**
 * Posted on a data source's bus just before it starts a search.
 */
public class SearchEvent {

    public static SearchEvent create() {
        return new SearchEvent();
    }
}
