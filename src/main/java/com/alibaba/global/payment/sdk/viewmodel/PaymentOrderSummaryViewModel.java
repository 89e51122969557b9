/*
 * Parses the "summaries" array of an order summary component into PaymentOrderSummary objects and
 * caches them in a public field.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.global.payment.sdk.entity.PaymentOrderSummary;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class PaymentOrderSummaryViewModel extends PaymentFloorViewModel {
    public List<PaymentOrderSummary> orderSummaries;

    public PaymentOrderSummaryViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$orderSummary");
    }

    /**
     * The list is built on the first call and reused, so later field changes are not seen unless
     * orderSummaries is reset to null. It reads through getData() rather than getFields(), and
     * stays null while the key is absent.
     */
    public List<PaymentOrderSummary> getOrderSummaries() {
        if ((orderSummaries == null) && getData().getFields().containsKey("summaries")) {
            orderSummaries = new ArrayList<PaymentOrderSummary>();
            JSONArray array = getData().getFields().getJSONArray("summaries");
            for (int i = 0; i < array.size(); i++) {
                orderSummaries.add(new PaymentOrderSummary(array.getJSONObject(i)));
            }
        }
        return orderSummaries;
    }
}
