/*
 * Interface for the model layer of order selection: bind a listener, then request pages of orders
 * for a target.
 */
package com.alibaba.global.message.module.selectorders.model;

import android.content.Context;

import com.alibaba.global.message.module.selectorders.presenter.OnOrderUpdatedListener;

public interface BaseMsgOrderModel {
    /**
     * Must be called before requestServerData so the model has both a listener and a data source.
     */
    void onCreate(Context context, OnOrderUpdatedListener onOrderUpdatedListener);

    void requestServerData(String targetId,int pageNum);
}
