package com.taobao.android.searchbaseframe.datasource;

/**
 * How a data source runs a search.
 */
public class SearchConfig {

    /** Keep the results shown so far and add the new page after them. */
    public boolean append;

    public SearchConfig(boolean append) {
        this.append = append;
    }
}
