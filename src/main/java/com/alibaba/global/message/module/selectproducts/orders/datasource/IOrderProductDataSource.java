/*
 * Contract for fetching order products. A request takes string parameters keyed by pageNum and
 * pageSize, and the result comes back asynchronously through Callback as either a product list or
 * an error.
 */
package com.alibaba.global.message.module.selectproducts.orders.datasource;

import com.alibaba.global.message.module.selectproducts.orders.entity.MessageOrderProduct;

import java.util.List;
import java.util.Map;

public interface IOrderProductDataSource {
    public static final String KEY_PAGE_NUM ="pageNum";
    public static final String KEY_PAGE_SIZE ="pageSize";
    public interface Callback{
        void onOrderProductsLoaded(List<MessageOrderProduct> datas);
        void onResponseError();
    }

    void requestOrderProducts(Map<String, String> params);
}
