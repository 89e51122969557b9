/*
 * Contract for loading one order's smart-card model, with Callback reporting either the loaded
 * OrderSmartCardModel or an error.
 */
package com.alibaba.global.message.mtop.datasource;

import com.alibaba.global.message.mtop.model.OrderSmartCardModel;

import java.util.Map;

public interface IOrderSmartCardDataSource {
    void requestOrderSmartCard(Map<String, String> params, Callback callback);

    interface Callback {
        void onLoaded(OrderSmartCardModel cardModel);

        void onError();
    }
}
