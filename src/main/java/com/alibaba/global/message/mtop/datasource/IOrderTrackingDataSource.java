/*
 * Declares an order-tracking lookup by order id and two request parameter keys; its Callback has
 * no methods.
 */
package com.alibaba.global.message.mtop.datasource;

public interface IOrderTrackingDataSource {
    interface Callback {

    }

    String API_PARAM_ACTION_CODE = "action_code";
    String API_PARAM_PARAM_JSON = "param_json";

    void getOrderTracking(String orderId, Callback callback);
}
