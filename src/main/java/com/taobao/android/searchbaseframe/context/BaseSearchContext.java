package com.taobao.android.searchbaseframe.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Values a search page keeps beside its parameters, looked up by name.
 */
public class BaseSearchContext {

    private final Map<String, Object> params = new HashMap<>();

    public Object getParam(String key) {
        return params.get(key);
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
    }
}
