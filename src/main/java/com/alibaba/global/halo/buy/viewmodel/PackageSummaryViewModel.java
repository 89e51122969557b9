/*
 * View model for a package summary component, giving its "summaries" list as Summary objects. The
 * constructor passes the component data to loadData, which does nothing here.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.buy.entity.Summary;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

/**
 * PackageSummaryViewModel
 */
public class PackageSummaryViewModel extends DMViewModel {

    public List<Summary> summaries;

    public PackageSummaryViewModel(IDMComponent component) {
        super(component);
        final JSONObject data = component.getData();
        loadData(data);
    }

    public List<Summary> getSummaries() {
        // The list is read once and cached; while getList returns null it is read again on each
        // call.
        if (summaries == null) {
            summaries = getList("summaries", Summary.class);
        }
        return summaries;
    }

    public void loadData(JSONObject data) {

    }

}
