package com.taobao.android.searchbaseframe.datasource.param;

import java.util.Map;

/**
 * The parameters of a search.
 */
public interface SearchParam {

    void setParam(String key, String value);

    void removeParam(String key);

    String getParamValue(String key);

    /** The parameters as sent in a request. */
    Map<String, String> createUrlParams();
}
