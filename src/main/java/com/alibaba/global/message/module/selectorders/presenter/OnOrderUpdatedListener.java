/*
 * Callbacks through which a model delivers a loaded page of orders or reports a failure.
 */
package com.alibaba.global.message.module.selectorders.presenter;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;

import java.util.List;

public interface OnOrderUpdatedListener {
    void onDataUpdated(List<OrderModel.OrderItem> orders);

    void onError();
}
