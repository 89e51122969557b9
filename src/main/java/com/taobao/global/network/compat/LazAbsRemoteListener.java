/*
 * Adapts the gateway's three callbacks to two. On success, the answer's data object is converted
 * from org.json to a fastjson object by reparsing its text. A business error and a system error
 * both pass on the response with its return code.
 */
package com.taobao.global.network.compat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * A gateway listener that hands on the answer's data as a JSON object, and any failure with its
 * return code.
 */
public abstract class LazAbsRemoteListener implements IRemoteBaseListener {

    public abstract void onResultSuccess(JSONObject data);

    public abstract void onResultError(MtopResponse response, String retCode);

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
        // A null response, or one with no data object, reaches onResultSuccess as null, so
        // subclasses must check for it.
        org.json.JSONObject data = response == null ? null : response.getDataJsonObject();
        onResultSuccess(data == null ? null : JSON.parseObject(data.toString()));
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        onResultError(response, response == null ? null : response.getRetCode());
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        onResultError(response, response == null ? null : response.getRetCode());
    }
}
