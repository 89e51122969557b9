package com.alibaba.global.message.net;

import com.alibaba.global.message.mtop.base.MsgRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one notice-centre call (version 1.0, with the session) through the gateway, its
 * parameters as the request's JSON data; the answer goes to the listener when there is one.
 */
public class MessageNet {

    public static void sendHttpRequest(String apiName, Map<String, String> params, IRemoteBaseListener listener) {
        MsgRequest request = new MsgRequest(apiName, "1.0").setSessionSensitive(true);
        request.setRequestParamsString(JsonUtils.toJSONString(params == null ? new HashMap<String, String>() : params));
        if (listener != null) {
            request.setListener(listener);
        }
        request.startRequest();
    }
}
