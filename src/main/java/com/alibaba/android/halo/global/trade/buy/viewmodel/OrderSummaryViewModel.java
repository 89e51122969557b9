/*
 * Holds the order summary lines, parsed on first read from the "summarys" list, along with the
 * open state. setSummaries writes the cached list back under the same key.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class OrderSummaryViewModel extends DMViewModel {

    public List<Summary> summaries;

    public OrderSummaryViewModel(IDMComponent component) {
        super(component);

        // loadData has an empty body, so nothing is parsed until getSummaries is called.
        loadData(component.getData());
    }

    public List<Summary> getSummaries() {
        if (summaries == null) {
            // The key is spelled "summarys", matching what setSummaries writes.
            summaries = getList("summarys", Summary.class);
        }
        return summaries;
    }

    public Boolean isOpen() {
        return getFields().getBoolean("isOpen");
    }

    public void loadData(JSONObject data) {

    }

    /**
     * Writes back the cached list as it stands; if getSummaries never ran, the value written is
     * null.
     */
    public void setSummaries() {
        writeFields("summarys", summaries);
    }
}
