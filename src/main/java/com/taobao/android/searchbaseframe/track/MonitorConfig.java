package com.taobao.android.searchbaseframe.track;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import sap.core.SearchParams2;

/**
 * What the app adds to the search framework's performance records: their name and the
 * version dimension.
 */
public interface MonitorConfig {

    String resolveTrackingName(SearchParams2 params);

    void addVersion(JSONObject array);

    void addDimensions(DimensionSet dimensionSet);

    void setDimensionValues(DimensionValueSet dimensionValueSet);

    String getDefaultName();
}
