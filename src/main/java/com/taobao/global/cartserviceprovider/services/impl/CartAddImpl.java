package com.taobao.global.cartserviceprovider.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.cartserviceprovider.bean.AddCartParams;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import g.r.j.cart.callback.CartQueryCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * Adds items to the signed-in user's cart. The answer's data (with "msgInfo", the text to show)
 * goes to onSuccess; any failure to onError with the return code and message.
 */
public class CartAddImpl {

    public static final String API_NAME = "mtop.global.carts.add";

    public void addCart(final CartQueryCallback callback, AddCartParams params) {
        Map<String, String> data = new HashMap<>();
        data.put("items", params.items);
        if (params.extraParams != null) {
            data.put("extraParams", params.extraParams);
        }
        if (params.from != null) {
            data.put("from", params.from);
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);
        request.setVersion("1.0");
        request.setNeedSession(true);
        request.setData(ReflectUtil.convertMapToDataStr(data));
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
