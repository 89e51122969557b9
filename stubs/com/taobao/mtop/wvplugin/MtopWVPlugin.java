// Stand-in for the RPC SDK's web bridge plugin "MtopWVPlugin": a page's RPC call (action "send",
// params {api, v, data, needLogin}) goes through the RPC gateway stand-in (the in-process backend)
// and the page gets the answer envelope ({api, v, ret, data}) back, on success or on error.
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopWVPlugin extends WVApiPlugin {

    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPlugin.class);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("send".equals(action) || "request".equals(action)) {
            send(callback, params);
            return true;
        }
        return false;
    }

    public void send(final WVCallBackContext callback, String params) {
        JSONObject p = params == null ? null : JSON.parseObject(params);
        if (p == null || p.getString("api") == null) {
            callback.error("{\"ret\":[\"HY_PARAM_ERR::missing api\"]}");
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(p.getString("api"));
        request.setVersion(p.getString("v") == null ? "1.0" : p.getString("v"));
        Object data = p.get("data");
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        request.setNeedEcode(Boolean.TRUE.equals(p.getBoolean("needLogin")));
        request.setNeedSession(Boolean.TRUE.equals(p.getBoolean("needLogin")));
        MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, mContext), request)
                .registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                        callback.success(body(response));
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object context) {
                        callback.error(body(response));
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object context) {
                        callback.error(body(response));
                    }
                })
                .startRequest();
    }

    private static String body(MtopResponse response) {
        byte[] bytes = response == null ? null : response.getBytedata();
        return bytes == null ? "{}" : new String(bytes, StandardCharsets.UTF_8);
    }
}
