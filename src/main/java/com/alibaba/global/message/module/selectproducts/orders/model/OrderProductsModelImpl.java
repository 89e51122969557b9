/*
 * Model for the order products tab. requestServerData sends a page number to the data source, and
 * the data source reports back through this object's Callback methods. Loaded orders are flattened
 * into OrderMappedProduct rows before they reach the listener, and failures reach it as onError.
 * onCreate must run first, because it builds the data source that requestServerData uses.
 */
package com.alibaba.global.message.module.selectproducts.orders.model;

import android.content.Context;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsModel;
import com.alibaba.global.message.module.selectproducts.base.OnProductsUpdatedListener;
import com.alibaba.global.message.module.selectproducts.orders.datasource.IOrderProductDataSource;
import com.alibaba.global.message.module.selectproducts.orders.datasource.OrderProductDataSource;
import com.alibaba.global.message.module.selectproducts.orders.entity.MessageOrderProduct;
import com.alibaba.global.message.module.selectproducts.orders.entity.OrderMappedProduct;
import com.alibaba.global.message.module.selectproducts.orders.entity.OrderProduct;

import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProductsModelImpl implements BaseMsgProductsModel, IOrderProductDataSource.Callback {

    public static final String TAG = "OrderProductsModelImpl";
    public OnProductsUpdatedListener listener;
    public IOrderProductDataSource dataSource;

    /**
     * Makes one row per item and keeps the order of the input. For example, order A with 2 items
     * and order B with 1 item give three rows: A, A, B. A null list gives an empty list, and an
     * order with a null item list adds no rows.
     */
    private List<OrderMappedProduct> mapProducts(List<MessageOrderProduct> messageOrderProducts) {
        List<OrderMappedProduct> targetList = new ArrayList<>();

        if (messageOrderProducts == null) {
            return targetList;
        }

        for (MessageOrderProduct product : messageOrderProducts) {
            List<OrderProduct> list = product.itemList;
            if (list == null) {
                continue;
            }

            for (OrderProduct item : list) {
                targetList.add(new OrderMappedProduct(product.orderId, product.orderTitle, item));
            }
        }

        return targetList;
    }

    @Override
    public void onCreate(Context context, OnProductsUpdatedListener listener) {
        // The data source receives this object as its callback, so its results come back to
        // onOrderProductsLoaded or onResponseError.
        this.dataSource = new OrderProductDataSource(this);
        this.listener = listener;
    }

    @Override
    public void onOrderProductsLoaded(List<MessageOrderProduct> data) {
        Logger.log("Message", TAG, "onOrderProductsLoaded");
        // With no listener, loaded data is dropped and not mapped.
        if (listener != null) {
            listener.onDataUpdated(mapProducts(data));
        }
    }

    @Override
    public void onResponseError() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void requestServerData(int currentPage) {
        Logger.log("Message", TAG, "requestServerData " + " page: " + currentPage);
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string under pageNum; for example, page 3 gives pageNum=3.
        params.put("pageNum", String.valueOf(currentPage));
        dataSource.requestOrderProducts(params);
    }
}
