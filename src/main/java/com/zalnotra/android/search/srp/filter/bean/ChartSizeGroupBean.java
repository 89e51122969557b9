package com.zalnotra.android.search.srp.filter.bean;

/**
 * A single-choice size filter with a size chart, shown as text and as a template page.
 */
public class ChartSizeGroupBean extends SingleFilterGroupBean {

    public String chartText;
    public String wxUrl;
    public com.alibaba.fastjson.JSONObject wxData;
}
