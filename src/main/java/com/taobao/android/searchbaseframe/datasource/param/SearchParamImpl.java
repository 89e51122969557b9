package com.taobao.android.searchbaseframe.datasource.param;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The parameters of a search. A key holds either one value or a set of values; a set is sent as
 * its values joined by commas.
 */
public class SearchParamImpl implements SearchParam {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Set<String>> setParams = new LinkedHashMap<>();

    @Override
    public void setParam(String key, String value) {
        if (key == null) {
            return;
        }
        setParams.remove(key);
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    @Override
    public void removeParam(String key) {
        params.remove(key);
        setParams.remove(key);
    }

    /** The value of key; for a set, its values joined by commas. */
    @Override
    public String getParamValue(String key) {
        Set<String> values = setParams.get(key);
        if (values != null) {
            return TextUtils.join(",", values);
        }
        return params.get(key);
    }

    public void setParams(Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            setParam(entry.getKey(), entry.getValue());
        }
    }

    /** Adds value to the set of key; a single value the key held joins the set. */
    public void addParamSetValue(String key, String value) {
        Set<String> values = setParams.get(key);
        if (values == null) {
            values = new LinkedHashSet<>();
            String single = params.remove(key);
            if (!TextUtils.isEmpty(single)) {
                values.add(single);
            }
            setParams.put(key, values);
        }
        values.add(value);
    }

    public void removeParamSetValue(String key, String value) {
        Set<String> values = setParams.get(key);
        if (values != null) {
            values.remove(value);
            if (values.isEmpty()) {
                setParams.remove(key);
            }
        }
    }

    public void clearParamSetValue(String key) {
        setParams.remove(key);
    }

    public boolean hasParamSetValue(String key, String value) {
        Set<String> values = setParams.get(key);
        return values != null && values.contains(value);
    }

    @Override
    public Map<String, String> createUrlParams() {
        Map<String, String> out = new HashMap<>(params);
        for (Map.Entry<String, Set<String>> entry : setParams.entrySet()) {
            out.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
        }
        return out;
    }

    /** A copy of the current parameters. */
    public Map<String, String> getParamSnapshot() {
        return createUrlParams();
    }
}
