/*
 * Fetches orders from a remote MTOP API and turns each response into one Callback call. The
 * parameter map is sent as a JSON string, the reply is parsed into MsgOrderResponse, and the
 * listener reports a non-null data payload through onOrdersLoaded. Transport errors and null
 * payloads go to onResponseError.
 */
package com.alibaba.global.message.module.selectorders.datasource;

import com.alibaba.global.message.module.selectorders.model.MsgOrderResponse;
import com.alibaba.global.message.module.selectorders.model.OrderResponseModel;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;

import app.log.Logger;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderDataSource implements IOrderDataSource {

    public static final String TAG = "OrderDataSource";

    public final Callback callback;

    public OrderDataSource(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrders(Map<String, String> map) {
        // The API name is split across two literals that join into one dotted name, called at
        // version "1.0".
        MsgRequest msgRequest = new MsgRequest("mtop.ovs.interaction.petrel.biz" +
                ".im.selectorder", "1.0");
        // Every map entry becomes a JSON string field. A map holding pageNum 1 is sent as
        // {"pageNum":"1",...}, with the number quoted because the map values are strings.
        msgRequest.setRequestParamsString(JSON.toJSONString(map));
        // The response class set here is what lets onSuccess cast baseOutDo to MsgOrderResponse.
        // The request only starts once startRequest is called at the end of the chain.
        msgRequest.setResponseClass(MsgOrderResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onError(int requestType, MtopResponse response, Object handler) {
                        // The error is logged with the full response before the callback is told,
                        // so the response object is assumed non-null here.
                        Logger.log("Message", TAG, "onError: " + response.toString());
                        callback.onResponseError();
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo
                            baseOutDo, Object handler) {
                        // A success callback may still carry no parsed body, so a null baseOutDo
                        // is reported as an error instead of being dereferenced.
                        if (baseOutDo != null) {
                            MsgOrderResponse orderResponse = (MsgOrderResponse) baseOutDo;
                            OrderResponseModel data = orderResponse.getData();
                            // A parsed envelope without data is also treated as a failure.
                            if (data == null) {
                                Logger.log("Message", TAG, "onSuccess, data was null: " + response.toString());
                                callback.onResponseError();
                                return;
                            }
                            // orderList may be null. MsgOrderModelImpl reports a null list as an error.
                            callback.onOrdersLoaded(data.orderList);
                        } else {
                            Logger.log("Message", TAG, "onSuccess, baseOutDo was null: " + response.toString());
                            callback.onResponseError();
                        }
                    }
                }).startRequest();
    }
}
