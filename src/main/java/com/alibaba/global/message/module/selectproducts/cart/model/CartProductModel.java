/*
 * Loads cart products for the selector. The presenter asks for a page, and the model forwards it
 * to a cart data source as a pageNum parameter. The data source calls back into the model, which
 * passes the list or the failure to the listener given at creation. onCreate must run before
 * requestServerData, because it is what builds the data source.
 */
package com.alibaba.global.message.module.selectproducts.cart.model;

import android.content.Context;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsModel;
import com.alibaba.global.message.module.selectproducts.base.OnProductsUpdatedListener;
import com.alibaba.global.message.module.selectproducts.cart.datasource.CartProductDataSource;
import com.alibaba.global.message.module.selectproducts.cart.datasource.ICartProductDataSource;
import com.alibaba.global.message.module.selectproducts.cart.entity.CartProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartProductModel implements BaseMsgProductsModel, ICartProductDataSource.Callback {
    public OnProductsUpdatedListener listener;
    public ICartProductDataSource dataSource;

    @Override
    public void onCreate(Context context, OnProductsUpdatedListener listener) {
        // The model registers itself as the callback, so results come back through
        // onCartProductsLoaded and onResponseError.
        dataSource = new CartProductDataSource(this);
        this.listener = listener;
    }

    @Override
    public void requestServerData(int page) {
        Map<String, String> params = new HashMap<>();
        // The page goes as a decimal string, e.g. page 1 becomes pageNum "1".
        params.put("pageNum", String.valueOf(page));
        dataSource.requestCartProducts(params);
    }

    @Override
    public void onCartProductsLoaded(List<CartProduct> datas) {
        // If no listener is set, the loaded list is dropped.
        if (listener != null) {
            listener.onDataUpdated(datas);
        }
    }

    @Override
    public void onResponseError() {
        if (listener != null) {
            listener.onError();
        }
    }
}
