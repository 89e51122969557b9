package com.taobao.android.searchbaseframe.datasource;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import java.util.Map;

/**
 * Runs the request of one search page and fills its result.
 */
public interface RequestAdapter<RESULT extends BaseSearchResult> {

    /** Requests params and parses the answer into result, or sets its error. Blocks. */
    void request(Map<String, String> params, RESULT result);
}
