/*
 * Loads one order's smart card. It maps lowercase keys from the caller's params to the query API's
 * camel-case fields, sends the request through MsgRequest, and reports the Mtop result through
 * Callback. A missing order id, a response of the wrong type and any network or system error all
 * end in onError. On success the response's data is passed on even when that data is null.
 */
package com.alibaba.global.message.mtop.datasource.impl;

import android.text.TextUtils;

import com.alibaba.global.message.mtop.base.ApiConstants;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;
import com.alibaba.global.message.mtop.datasource.IOrderSmartCardDataSource;
import com.alibaba.global.message.mtop.model.OrderSmartCardModel;
import com.alibaba.global.message.mtop.response.OrderSmartCardResponse;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderSmartCardDataSource implements IOrderSmartCardDataSource {

    @Override
    public void requestOrderSmartCard(Map<String, String> params, final Callback callback) {
        // Only orderid is required; a null or empty value fails at once, before any request is
        // sent.
        String orderId = params.get("orderid");
        if (TextUtils.isEmpty(orderId)) {
            callback.onError();
            return;
        }

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("orderId", orderId);
        // suborderid and targetid are optional and are copied as they are, so either may be null.
        dataMap.put("subOrderId", params.get("suborderid"));
        dataMap.put("targetId", params.get("targetid"));

        MsgRequest request = new MsgRequest(
                ApiConstants.MSG_QUERY_SINGLE_ORDER, ApiConstants.MSG_QUERY_SINGLE_ORDER_API_VERSION);

        request.setRequestParamsString(JsonUtils.toJSONString(dataMap))
                .setResponseClass(OrderSmartCardResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        // instanceof also rejects a null baseOutDo, so that case goes to onError
                        // rather than reaching the cast.
                        if (baseOutDo instanceof OrderSmartCardResponse) {
                            OrderSmartCardModel cardModel = ((OrderSmartCardResponse) baseOutDo).getData();
                            callback.onLoaded(cardModel);
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        callback.onError();
                    }
                })
                .startRequest();

    }
}
