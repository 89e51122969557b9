package com.taobao.android.searchbaseframe.datasource;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import java.util.Map;

/**
 * A data source whose request parameters are the current ones plus what two hooks add: the
 * business parameters, then the fixed ones.
 */
public abstract class ParamSearchDataSource<RESULT extends BaseSearchResult, LOCAL extends LocalDataManager> extends SearchDataSource<RESULT, LOCAL> {

    public ParamSearchDataSource(CoreContext core) {
        super(core);
    }

    /** Adds the parameters of this business. */
    public void addBizParams(Map<String, String> params) {
    }

    /** Adds the parameters every request of this source carries. */
    public void addFixParams(Map<String, String> params) {
    }

    @Override
    public Map<String, String> buildSearchParams(SearchParamImpl param) {
        Map<String, String> params = param.createUrlParams();
        addBizParams(params);
        addFixParams(params);
        return params;
    }
}
