/*
 * Supplies the search module's MonitorConfig: the tracking name comes from the search params, or
 * "Search" when there are none. The same fixed "sversion" value of "3.11" is added to JSON
 * payloads, to dimension sets as a dimension, and to dimension values.
 */
package app.searchtrack;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import sap.core.SearchParams2;
import com.taobao.android.searchbaseframe.track.MonitorConfig;

public class SearchMonitorConfig implements MonitorConfig {

    @Override
    public String resolveTrackingName(SearchParams2 params) {
        if (params != null) {
            return params.getTrackingName();
        }

        return "Search";
    }

    @Override
    public void addVersion(JSONObject array) {
        array.put("sversion", "3.11");

    }

    @Override
    public void addDimensions(DimensionSet dimensionSet) {
        dimensionSet.addDimension("sversion");
    }

    @Override
    public void setDimensionValues(DimensionValueSet dimensionValueSet) {
        dimensionValueSet.setValue("sversion", "3.11");
    }

    @Override
    public String getDefaultName() {
        return "Search";
    }
}
