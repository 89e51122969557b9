/*
 * Builds a bean from a JSON object holding a boxSearch URL, size, flags and a trace map. parse
 * returns null when boxSearch is missing or empty. Otherwise it copies url, width, height, isFull,
 * hasCache and the boxSearchTrace entries; rn, abtest and keyword are left unset.
 */
package com.zalnotra.android.search.srp.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SFOnesearchBean extends BaseTypedBean {

    public String url;
    public String rn;
    public boolean hasCache;
    public boolean isFull;
    public int height;
    public int width;
    public String abtest;

    public String keyword;
    public Map<String, String> nextPageTraceMap;

    public static SFOnesearchBean parse(JSONObject bean) {
        String boxSearch = bean.getString("boxSearch");
        if (TextUtils.isEmpty(boxSearch)) {
            return null;
        }
        SFOnesearchBean sfOnesearchBean = new SFOnesearchBean();
        sfOnesearchBean.url = boxSearch;
        // Missing keys give 0 for the int values and false for the boolean ones.
        sfOnesearchBean.width = bean.getIntValue("width");
        sfOnesearchBean.height = bean.getIntValue("height");
        sfOnesearchBean.isFull = bean.getBooleanValue("isFull");
        sfOnesearchBean.hasCache = bean.getBooleanValue("hasCache");
        sfOnesearchBean.nextPageTraceMap = parseTraceMap(bean.getJSONObject("boxSearchTrace"));

        return sfOnesearchBean;
    }

    /**
     * 解析ut map数据
     */
    public static Map<String, String> parseTraceMap(JSONObject traceMap) {
        // Returns null, not an empty map, when there is no trace object.
        if (traceMap == null) {
            return null;
        }
        Set<String> keys = traceMap.keySet();
        if (keys == null) {
            return null;
        }
        Map<String, String> traceMapResult = new HashMap<>();
        for (String key : keys) {
            // Each value is read with getString, so non-string values are stored in string form.
            traceMapResult.put(key,traceMap.getString(key));
        }
        return traceMapResult;
    }

}
