package com.taobao.android.searchbaseframe.datasource.result;

/**
 * The outcome of a search.
 */
public interface SearchResult {

    boolean isSuccess();

    boolean isFailed();
}
