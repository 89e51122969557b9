/*
 * Loads wishlist products with an mtop request and forwards the outcome to the callback given at
 * construction. The request is asynchronous: requestWishlistProducts returns once the request has
 * started, and the listener later calls onWishlistProductsLoaded with the parsed item list or
 * onResponseError. Each call builds and starts a new request object.
 */
package com.alibaba.global.message.module.selectproducts.wishlist.datasource;

import com.alibaba.global.message.module.selectproducts.wishlist.model.WishlistProductResponse;
import com.alibaba.global.message.module.selectproducts.wishlist.model.WishlistProductResponseModel;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class WishlistProductDataSource implements IWishlistProductDataSource {

    /**
     * Set once in the constructor; every response path calls it, so a null callback would throw on
     * the first response.
     */
    public final Callback callback;

    public WishlistProductDataSource(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestWishlistProducts(Map<String, String> params) {
        // The body is parsed as WishlistProductResponse, the type that onSuccess casts the data
        // to.
        MsgRequest request = new MsgRequest("mtop.ovs.interaction.petrel.biz.im.product.wishlist", "1.0")
                .setResponseClass(WishlistProductResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onError(int requestType, MtopResponse response, Object dataObject) {
                        // Any request error reaches the callback without the response or error
                        // details.
                        callback.onResponseError();
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object dataObject) {
                        // A success without a parsed body or its data is reported as
                        // onResponseError, so the callback never receives data from an empty response.
                        if (data != null && ((WishlistProductResponse) data).getData() != null) {
                            WishlistProductResponseModel responseData = ((WishlistProductResponse) data).getData();
                            // The item list is passed on as it is, with no copy or filtering.
                            callback.onWishlistProductsLoaded(responseData.itemList);
                        } else {
                            callback.onResponseError();
                        }
                    }
                });

        request.startRequest();
    }
}
