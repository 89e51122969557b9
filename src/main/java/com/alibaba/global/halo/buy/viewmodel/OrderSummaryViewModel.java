/*
 * Exposes an order summary component's summary lines and open state. getSummaries parses the
 * "summarys" list once and caches it.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.buy.entity.Summary;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class OrderSummaryViewModel extends DMViewModel {

    public OrderSummaryViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {
    }

    public List<Summary> getSummaries() {
        if (this.summaries == null)
            return this.summaries = getList("summarys", Summary.class);
        return this.summaries;
    }

    public Boolean isOpen() {
        return getFields().getBoolean("isOpen");
    }

    /**
     * Writes the cached list back, so edit the list from getSummaries and then call this. Before
     * any getSummaries call, it writes null.
     */
    public void setSummaries() {
        writeFields("summarys", this.summaries);
    }

    public List<Summary> summaries;
}
