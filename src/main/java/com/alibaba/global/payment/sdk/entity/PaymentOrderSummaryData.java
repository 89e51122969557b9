/*
 * Wraps the list of order summary lines under "summaries". A null object becomes an empty one.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentOrderSummaryData implements Serializable {

    public JSONObject data;

    public PaymentOrderSummaryData(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }


    /**
     * Builds new PaymentOrderSummary wrappers in array order on each call. It returns null when
     * "summaries" is absent and an empty list for an empty array.
     */
    public List<PaymentOrderSummary> getPaymentOrderSummaryList() {
        if (data.containsKey("summaries")) {
            List<PaymentOrderSummary> list = new ArrayList<>();
            JSONArray array = data.getJSONArray("summaries");
            int size = array.size();
            for (int i = 0; i < size; i++) {
                list.add(new PaymentOrderSummary(array.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }
}
