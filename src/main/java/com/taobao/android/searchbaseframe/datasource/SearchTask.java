package com.taobao.android.searchbaseframe.datasource;

/**
 * One search a data source ran.
 */
public class SearchTask {

    /** What a finished search was. */
    public static class Tag {
        /** A new search (first page), not the next page of the current one. */
        public final boolean newSearch;
        /** The page requested. */
        public final int page;

        public Tag(boolean newSearch, int page) {
            this.newSearch = newSearch;
            this.page = page;
        }
    }
}
