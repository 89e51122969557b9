/*
 * Requests an item's smart card by item and SKU id and reports the result through
 * ISmartCardDataSource.Callback. The caller's lowercase itemid and skuid keys are copied into an
 * itemId/skuId JSON body sent through MsgRequest. A successful reply hands data.result to
 * onSmartCardLoaded, while a null reply, null data or any error calls onResponseError. When params
 * is null, or both ids are null or empty, the method returns without sending a request and without
 * calling the callback.
 */
package com.alibaba.global.message.mtop.datasource.impl;

import android.text.TextUtils;

import com.alibaba.global.message.mtop.base.ApiConstants;
import com.alibaba.global.message.mtop.base.MsgRequest;
import com.alibaba.global.message.mtop.base.MsgSimpleRemoteBaseListener;
import com.alibaba.global.message.mtop.datasource.ISmartCardDataSource;
import com.alibaba.global.message.mtop.response.SmartCardResponse;

import app.config.online.JsonUtils;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SmartCardDataSource implements ISmartCardDataSource {
    public static final String TAG = "SmartCardDS";

    @Override
    public void requestSmartCard(Map<String, String> params, final Callback callback) {
        Map<String, String> dataMap = new HashMap<>();
        if (params != null) {
            String itemId = params.get("itemid");
            String skuId = params.get("skuid");
            // One id is enough: for example, itemid "123" with no skuid passes this check and
            // sends skuId as null.
            if (TextUtils.isEmpty(itemId) && TextUtils.isEmpty(skuId)) {
                return;
            }

            dataMap.put("itemId", params.get("itemid"));
            dataMap.put("skuId", params.get("skuid"));

            MsgRequest request = new MsgRequest(
                    ApiConstants.MSG_GET_IM_QUERY_API,
                    ApiConstants.MSG_GET_IM_QUERY_API_VERSION);
            request.setRequestParamsString(JsonUtils.toJSONString(dataMap))
                    .setResponseClass(SmartCardResponse.class)
                    .setListener(new MsgSimpleRemoteBaseListener() {
                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                            if (baseOutDo != null) {
                                // The cast relies on setResponseClass(SmartCardResponse.class)
                                // below asking for this type.
                                SmartCardResponse response = (SmartCardResponse) baseOutDo;
                                SmartCardResponse.SmartCardResponseModel data = response.getData();
                                if (data == null) {
                                    Logger.logError("Message", TAG,
                                            "onSuccess, data was null: " + mtopResponse.toString());
                                    callback.onResponseError();
                                    return;
                                }
                                // data.result is passed on without a null check, so
                                // onSmartCardLoaded can receive null.
                                callback.onSmartCardLoaded(data.result);
                            } else {
                                // Each failure path logs the whole MtopResponse before calling
                                // onResponseError.
                                Logger.logError("Message", TAG,
                                        "onSuccess, baseOutDo was null: " + mtopResponse.toString());
                                callback.onResponseError();
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object o) {
                            // System errors also arrive here, through
                            // MsgSimpleRemoteBaseListener.onSystemError.
                            Logger.logError("Message", TAG, "onError: " + mtopResponse.toString());
                            callback.onResponseError();
                        }
                    })
                    .startRequest();
        }
    }
}
