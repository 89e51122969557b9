/*
 * Wraps a package-summary component and hands out its "summaries" list, converted to Summary
 * entries through getList.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class PackageSummaryViewModel extends DMViewModel {

    public List<Summary> summaries;

    public PackageSummaryViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {

    }

    /**
     * Converted on the first call and cached in summaries. Setting the field back to null forces
     * the next call to read the fields again.
     */
    public List<Summary> getSummaries() {
        if (summaries == null) {
            summaries = getList("summaries", Summary.class);
        }
        return summaries;
    }
}
