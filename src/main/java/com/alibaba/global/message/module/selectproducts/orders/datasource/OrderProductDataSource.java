/*
 * Fetches order products over MTOP. The caller's parameter map is serialized to JSON for a fixed
 * API name and version, and the response is parsed into OrderProductResponse. The outcome goes to
 * the callback supplied at construction, either as the order list or as an error.
 */
package com.alibaba.global.message.module.selectproducts.orders.datasource;

import com.alibaba.global.message.module.selectproducts.orders.model.OrderProductResponse;
import com.alibaba.global.message.module.selectproducts.orders.model.OrderProductResponseModel;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderProductDataSource implements IOrderProductDataSource {

    public final Callback callback;

    public OrderProductDataSource(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrderProducts(Map<String, String> params) {
        MsgRequest request = new MsgRequest("mtop.ovs.interaction.petrel.biz.im.product.order","1.0");
        // Each map entry becomes a JSON string field, e.g. pageNum 1 gives {"pageNum":"1"}.
        request.setRequestParamsString(JSON.toJSONString(params));
        // The response class tells the request which type to parse the body into, and onSuccess
        // checks that type with instanceof.
        request.setResponseClass(OrderProductResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onError(int apiId, MtopResponse mtopResponse, Object containKey) {
                        // No error detail is passed on; the callback only learns that the request
                        // failed.
                        callback.onResponseError();
                    }

                    @Override
                    public void onSuccess(int apiId, MtopResponse mtopResponse, BaseOutDo mtopDo, Object containKey) {
                        // A success whose body is not an OrderProductResponse, or has no data, is
                        // reported as an error, not silently dropped.
                        if (mtopDo instanceof OrderProductResponse && ((OrderProductResponse) mtopDo).getData() != null) {
                            OrderProductResponseModel data = ((OrderProductResponse) mtopDo).getData();
                            callback.onOrderProductsLoaded(data.orderList);
                        }else{
                            callback.onResponseError();
                        }
                    }
                }).startRequest();
    }
}
