/*
 * Connects the order listener to the remote data source. onCreate wires both sides,
 * requestServerData packs the page and target into request parameters, and the Callback methods
 * pass results or failures on to OnOrderUpdatedListener. onCreate must run first, because every
 * other method uses fields it sets.
 */
package com.alibaba.global.message.module.selectorders.model;

import android.content.Context;

import com.alibaba.global.message.module.selectorders.datasource.IOrderDataSource;
import com.alibaba.global.message.module.selectorders.datasource.OrderDataSource;
import com.alibaba.global.message.module.selectorders.entity.OrderModel;
import com.alibaba.global.message.module.selectorders.presenter.OnOrderUpdatedListener;

import app.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgOrderModelImpl implements BaseMsgOrderModel,
        IOrderDataSource.Callback {
    public static final String TAG = "MsgOrderModelImpl";
    public OnOrderUpdatedListener onOrderUpdatedListener;
    public IOrderDataSource orderDataSource;

    @Override
    public void onCreate(Context context, OnOrderUpdatedListener onOrderUpdatedListener) {
        this.onOrderUpdatedListener = onOrderUpdatedListener;
        // The model registers itself as the callback, so results from requestOrders return to
        // onOrdersLoaded or onResponseError below.
        orderDataSource = new OrderDataSource(this);
    }

    @Override
    public void requestServerData(String targetId, int pageNum) {
        Map<String, String> params = new HashMap<>();
        // Only page number and target ID are sent. A pageNum of 2 becomes "2".
        params.put(IOrderDataSource.KEY_PAGENUM, String.valueOf(pageNum));
        // String.valueOf turns a null targetId into the text "null" rather than leaving the map
        // value null.
        params.put(IOrderDataSource.KEY_TARGET_ID, String.valueOf(targetId));
        orderDataSource.requestOrders(params);
    }

    @Override
    public void onOrdersLoaded(List<OrderModel.OrderItem> orders) {
        // A null list is logged and reported to the listener's onError.
        if (orders != null) {
            // The whole list is written into the log line, so its length grows with the number of
            // orders.
            Logger.log("Message", TAG, "onOrdersLoaded: " + Arrays.toString(orders.toArray()));
            onOrderUpdatedListener.onDataUpdated(orders);
        } else {
            Logger.log("Message", TAG, "onOrdersLoaded, response was null");
            onOrderUpdatedListener.onError();
        }
    }

    @Override
    public void onResponseError() {
        // Every failure reported by the data source reaches the listener the same way, with no
        // error detail passed on.
        Logger.logDetailed("Message", TAG, TAG, "response error ");
        onOrderUpdatedListener.onError();
    }
}
