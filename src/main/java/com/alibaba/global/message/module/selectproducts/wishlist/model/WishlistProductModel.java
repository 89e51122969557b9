/*
 * Loads wishlist products one page at a time. requestServerData puts the page number into a
 * request map and passes it to a WishlistProductDataSource, which was given this object as its
 * callback. The data source reports back through onWishlistProductsLoaded or onResponseError, and
 * both forward the outcome to the listener passed to onCreate. onCreate must run before
 * requestServerData, because it is what creates the data source.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.model;

import android.content.Context;

import com.alibaba.global.message.module.selectproducts.base.BaseMsgProductsModel;
import com.alibaba.global.message.module.selectproducts.base.OnProductsUpdatedListener;
import com.alibaba.global.message.module.selectproducts.wishlist.datasource.IWishlistProductDataSource;
import com.alibaba.global.message.module.selectproducts.wishlist.datasource.WishlistProductDataSource;
import com.alibaba.global.message.module.selectproducts.wishlist.entity.WishlistProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishlistProductModel implements BaseMsgProductsModel, IWishlistProductDataSource.Callback {
    public OnProductsUpdatedListener listener;
    public IWishlistProductDataSource dataSource;

    @Override
    public void onCreate(Context context, OnProductsUpdatedListener listener) {
        dataSource = new WishlistProductDataSource(this);
        this.listener = listener;
    }

    @Override
    public void requestServerData(int requestPageNo) {
        // Page numbers are sent as strings, so page 2 becomes the entry pageNo mapped to "2".
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(requestPageNo));
        dataSource.requestWishlistProducts(requestMap);
    }

    @Override
    public void onResponseError() {
        // If onCreate was given a null listener, errors and loaded lists are dropped here and in
        // onWishlistProductsLoaded.
        if (null != listener) {
            listener.onError();
        }
    }

    @Override
    public void onWishlistProductsLoaded(List<WishlistProduct> products) {
        if (null != listener) {
            listener.onDataUpdated(products);
        }
    }
}
