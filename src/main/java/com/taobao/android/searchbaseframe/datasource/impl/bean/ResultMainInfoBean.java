package com.taobao.android.searchbaseframe.datasource.impl.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The "mainInfo" of a search result: paging figures and the layout of its modules.
 */
public class ResultMainInfoBean implements Serializable {

    public int page = 1;
    public int pageSize;
    public int totalResult;
    /** Gap between the cells of a staggered grid, in pixels. */
    public int wfgap;
    public ResultLayoutInfoBean layoutInfo = new ResultLayoutInfoBean();

    /** The main info in json, or null when json is null. */
    public static ResultMainInfoBean parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ResultMainInfoBean bean = new ResultMainInfoBean();
        bean.page = json.getIntValue("page") > 0 ? json.getIntValue("page") : 1;
        bean.pageSize = json.getIntValue("pageSize");
        bean.totalResult = json.getIntValue("totalResults");
        bean.wfgap = json.getIntValue("wfgap");
        bean.layoutInfo = ResultLayoutInfoBean.parse(json.getJSONObject("layoutInfo"));
        return bean;
    }

    /** Takes the layout from json's "layoutInfo" when it has one (a page whose layout sits beside its main info). */
    public static void parseLayout(ResultMainInfoBean bean, JSONObject json) {
        if (json != null && json.getJSONObject("layoutInfo") != null) {
            bean.layoutInfo = ResultLayoutInfoBean.parse(json.getJSONObject("layoutInfo"));
        }
    }

    public static ResultMainInfoBean createDefault() {
        return new ResultMainInfoBean();
    }
}
