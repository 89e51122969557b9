/*
 * Declares the contract for fetching one page of orders from a request-parameter map and reporting
 * the outcome asynchronously through the nested Callback, either as a loaded order list or as an
 * error.
 */
package com.alibaba.global.message.module.selectorders.datasource;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;

import java.util.List;
import java.util.Map;

public interface IOrderDataSource {
    String KEY_PAGENUM = "pageNum";
    String KEY_TARGET_ID = "targetId";
    String KEY_PAGESIZE = "pageSize";

    /**
     * The map is keyed by the KEY_ constants above, and implementations answer through a Callback
     * supplied at construction rather than through a return value.
     */
    void requestOrders(Map<String, String> map);

    interface Callback {
        void onResponseError();

        void onOrdersLoaded(List<OrderModel.OrderItem> orders);
    }
}
