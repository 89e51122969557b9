/*
 * Loads cart products over an MTOP request. requestCartProducts serializes the caller's map to
 * JSON and sends it to the cart API. The listener then reports to the Callback given at
 * construction: onCartProductsLoaded gets the item list, and every failure path calls
 * onResponseError.
 */
package com.alibaba.global.message.module.selectproducts.cart.datasource;

import com.alibaba.global.message.module.selectproducts.cart.model.CartProductResponse;
import com.alibaba.global.message.module.selectproducts.cart.model.CartProductResponseModel;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartProductDataSource implements ICartProductDataSource {
    public final Callback callback;

    /**
     * Every request made through this instance reports to this same callback.
     */
    public CartProductDataSource(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestCartProducts(Map< String, String > requestData) {
        MsgRequest request = new MsgRequest("mtop.ovs.interaction.petrel.biz.im.product.cart", "1.0");
        // requestData, for example the pageNum and pageSize keys, is sent as one string produced
        // by JSON.toJSONString.
        request.setRequestParamsString( JSON.toJSONString(requestData) );
        // Setting the response class lets onSuccess cast the out object to CartProductResponse.
        request.setResponseClass( CartProductResponse.class )
                .setListener( new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onError(int requestId, MtopResponse response, Object handler) {
                        callback.onResponseError();
                    }

                    @Override
                    public void onSuccess(int requestId, MtopResponse response, BaseOutDo mtopBaseOutDo, Object handler) {
                        // A null out object, like a null data model below it, counts as an error,
                        // just as a transport failure does. A null itemList inside a present model
                        // is still passed on as loaded.
                        if (mtopBaseOutDo != null) {
                            CartProductResponse cartProductResponse = (CartProductResponse) mtopBaseOutDo;
                            CartProductResponseModel model = cartProductResponse.getData();
                            if (model != null) {
                                callback.onCartProductsLoaded(model.itemList);
                            } else {
                                callback.onResponseError();
                            }
                        } else {
                            callback.onResponseError();
                        }
                    }
                }).startRequest();
    }
}
