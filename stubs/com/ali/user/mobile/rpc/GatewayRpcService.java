// Part of the login SDK stand-in (com.ali.user.mobile.rpc): sends RpcRequests through the RPC gateway stand-in and parses the answer data ({code, message, actionType, returnValue}) into the response class.
package com.ali.user.mobile.rpc;

import android.util.Log;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.service.RpcService;
import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import java.util.Map;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public final class GatewayRpcService implements RpcService {
    public static final GatewayRpcService INSTANCE = new GatewayRpcService();

    private GatewayRpcService() {
    }

    @Override
    public void remoteBusiness(RpcRequest request, Class<? extends RpcResponse> responseClass, RpcRequestCallback callback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.API_NAME);
        mtopRequest.setVersion(request.VERSION);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(request.NEED_SESSION);
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            for (Map.Entry<String, Object> e : request.params.entrySet()) {
                Object v = e.getValue();
                data.put(e.getKey(), v instanceof String ? v : JSON.toJSONString(v));
            }
        } catch (org.json.JSONException ignored) {
            // keys are non-null
        }
        mtopRequest.setData(data.toString());
        MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, com.ali.user.mobile.app.dataprovider.DataProviderFactory.getApplicationContext()), mtopRequest)
                .registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, mtopsdk.mtop.domain.BaseOutDo outDo, Object context) {
                        RpcResponse<?> parsed = parse(response, responseClass);
                        if (callback == null) {
                            return;
                        }
                        if (parsed == null) {
                            callback.onSystemError(failure(response));
                        } else {
                            callback.onSuccess(parsed);
                        }
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object context) {
                        if (callback != null) {
                            callback.onError(failure(response));
                        }
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object context) {
                        if (callback != null) {
                            callback.onSystemError(failure(response));
                        }
                    }
                })
                .startRequest();
    }

    private static RpcResponse<?> parse(MtopResponse response, Class<? extends RpcResponse> responseClass) {
        try {
            byte[] bytes = response.getBytedata();
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(new String(bytes, "UTF-8"));
            com.alibaba.fastjson.JSONObject data = json == null ? null : json.getJSONObject("data");
            return data == null ? null : JSON.toJavaObject(data, responseClass);
        } catch (Exception e) {
            Log.e("login.rpc", "bad answer", e);
            return null;
        }
    }

    private static RpcResponse<?> failure(MtopResponse response) {
        RpcResponse<Object> r = new RpcResponse<>();
        r.actionType = "FAIL";
        r.message = response == null ? null : response.getRetMsg();
        r.msgCode = response == null ? null : response.getRetCode();
        return r;
    }
}
