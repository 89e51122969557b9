package com.taobao.android.searchbaseframe.parse;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

/**
 * Turns the JSON of a search response into a result.
 */
public abstract class BaseResultConverter {

    public abstract <RESULT extends BaseSearchResult> void parse(RESULT result, JSONObject json, CoreContext coreContext);
}
