package com.taobao.global.cartserviceprovider.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import g.r.j.cart.callback.CartQueryCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks how many pieces the signed-in user's cart holds; the answer's data carries "cartNum".
 */
public class CartsCountImpl {

    public static final String API_NAME = "mtop.global.carts.count";

    public void queryCartsCount(final CartQueryCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);
        request.setVersion("1.0");
        request.setNeedSession(true);
        request.setData("{}");
        MtopBusiness business = MtopBusiness.build(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                JSONObject result = response.getDataJsonObject() == null ? null
                        : JSONObject.parseObject(response.getDataJsonObject().toString());
                callback.onSuccess(result);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                callback.onError(response, response.getRetCode(), response.getRetMsg());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.onError(response, response.getRetCode(), response.getRetMsg());
            }
        });
        business.startRequest();
    }
}
