/*
 * Page-level info read from the mainInfo object of a response: bucket, page, RN value, currency,
 * title, category keys, page type, selected filters and tracking params. getMainInfoExt converts
 * the JSON with fastjson and then runs valid to fill defaults. When mainInfo is absent a fresh
 * instance is returned without valid.
 */
package com.zalnotra.android.search.srp.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class MainInfoExt implements Serializable {
    public String bucketId;
    public String scm;
    public String firstPvid;
    /**
     * The JSON key is upper-case RN, mapped to this field.
     */
    @JSONField(name = "RN")
    public String rn;
    public String page;
    public String currency;
    public boolean currencyOnRight;
    public String title;
    public String mainCategoryRegionalKey;
    public String categoryRegionalKey;
    public String pageType;
    /**
     * Both maps default to immutable empty maps, so reads are safe but puts throw.
     */
    public Map<String, String> selectedFilters = Collections.emptyMap();
    public Map<String, String> trackParams = Collections.emptyMap();
    public String isShowFloatCart;

    public static MainInfoExt getMainInfoExt(JSONObject jsonObject) {
        MainInfoExt mainInfoExt;
        JSONObject mainInfoJson = jsonObject.getJSONObject("mainInfo");
        if (mainInfoJson != null) {
            mainInfoExt = mainInfoJson.toJavaObject(MainInfoExt.class);
            if (mainInfoExt == null)
                mainInfoExt = new MainInfoExt();

            valid(mainInfoExt);
        } else {
            // Here valid is not run, so bucketId and currency stay null.
            mainInfoExt = new MainInfoExt();
        }

        return mainInfoExt;
    }

    /**
     * Replaces null maps with empty ones, a null currency with "", and an empty bucketId with "0";
     * page "1" copies rn into firstPvid, replacing any prior value.
     */
    public static void valid(MainInfoExt mainInfoExt) {
        if (mainInfoExt.selectedFilters == null)
            mainInfoExt.selectedFilters = Collections.emptyMap();

        if (mainInfoExt.trackParams == null)
            mainInfoExt.trackParams = Collections.emptyMap();

        if (mainInfoExt.trackParams == null)
            mainInfoExt.trackParams = Collections.emptyMap();

        if (mainInfoExt.currency == null)
            mainInfoExt.currency = "";

        if (TextUtils.isEmpty(mainInfoExt.bucketId))
            mainInfoExt.bucketId = "0";

        // 第一页时用 rn 作为 firstPvid
        if ("1".equals(mainInfoExt.page))
            mainInfoExt.firstPvid = mainInfoExt.rn;
    }
}
