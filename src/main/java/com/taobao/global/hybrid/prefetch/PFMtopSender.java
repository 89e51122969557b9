/*
 * Turns a JSON prefetch description into an Mtop request, sends it, and reports the response to
 * the prefetch callback. The api, v and ecode values set the request's identity, and the "data"
 * object, or "param" if there is no "data", becomes string request parameters. The request is
 * marked as a prefetch and sent as an HTTPS GET. On success the body text goes to the callback and
 * is also published to ShopMtopObserver under the description's prefetchKey, so a page waiting on
 * that key can take it. Each tracking call is wrapped so a tracker exception is only logged.
 */
package com.taobao.global.hybrid.prefetch;

import com.alibaba.android.prefetchx.core.data.PFMtop;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.modules.hybrid.support.mtop.PrefetchMtopListener;
import app.modules.hybrid.support.mtop.PrefetchTracker;
import app.hybrid.weex.ShopMtopObserver;
import app.platform.PlatformInfo;
import app.log.Logger;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public final class PFMtopSender implements PFMtop.MtopSender {

    @Override
    public void send(final JSONObject mtopParams, final PFMtop.MtopCallback resultCallback) {
        final MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(getParamString(mtopParams, "api"));
        mtopRequest.setVersion(getParamString(mtopParams, "v"));
        // Encoding is requested only when ecode is exactly the string "true"; an absent key yields
        // "" from getParamString and therefore false.
        mtopRequest.setNeedEcode("true".equals(getParamString(mtopParams, "ecode")));
        final JSONObject dataJson = mtopParams.getJSONObject("data");
        // "data" takes precedence, and "param" is read only when "data" is absent.
        final JSONObject paramJson = dataJson != null ? dataJson : mtopParams.getJSONObject("param");
        final Map<String, String> dataMap = new HashMap<>(8);
        if (paramJson != null) {
            final Set<String> keySet = paramJson.keySet();
            for (final String key : keySet) {
                // Every value is stored as a string; a numeric value such as 5 becomes "5".
                dataMap.put(key, paramJson.getString(key));
            }
        }
        // The same map is kept as dataParams and also serialized as the request's data string.
        mtopRequest.dataParams = dataMap;
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(dataMap));
        final MtopBusiness mtopBusiness = MtopBusiness.build(
            Mtop.instance("INNER", PlatformInfo.getContext()),
            mtopRequest,
            PlatformInfo.getFullId());
        // The guard means a tracker failure is only logged and the request is still sent.
        try {
            PrefetchTracker.trackRequest(mtopParams.toJSONString());
        } catch (final Exception e) {
            Logger.error("Hybrid", "TaiwanPFMtopSender", e);
        }

        // This is "" when the description has no prefetchKey; the success body is published under
        // this value.
        final String prefetchKey = getParamString(mtopParams, "prefetchKey");
        final PrefetchMtopListener listener = new PrefetchMtopListener();
        // 设置协议和请求方法
        mtopBusiness.protocol(ProtocolEnum.HTTPSECURE);
        mtopBusiness.reqMethod(MethodEnum.GET);
        mtopBusiness.addListener(listener);
        // The listener and the prefetch mark are set up before startRequest at the end, which
        // sends the request.
        mtopBusiness.prefetch();
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(final int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, final Object o) {
                try {
                    // A missing body becomes "{}" so callers always receive JSON text; bytes are
                    // decoded with the platform default charset.
                    final String result = mtopResponse.getBytedata() == null ?
                        "{}" : new String(mtopResponse.getBytedata(), Charset.defaultCharset());
                    resultCallback.onSuccess(result);
                    ShopMtopObserver.getInstance().notifyDataChanged(prefetchKey, result);
                } catch (final Exception e) {
                    resultCallback.onError(e.getMessage());
                    Logger.error("Hybrid", "TaiwanPFMtopSender", e);
                }
                // Success tracking runs even if delivering the result failed above.
                try {
                    PrefetchTracker.trackSuccess(mtopParams.toJSONString());
                } catch (final Exception e) {
                    Logger.error("Hybrid", "TaiwanPFMtopSender", e);
                }
            }

            @Override
            public void onError(final int i, final MtopResponse mtopResponse, final Object o) {
                // The error body is decoded the same way, with "{}" when there is none, and the
                // numeric error code is passed to tracking as text.
                final String result = mtopResponse.getBytedata() == null ?
                    "{}" : new String(mtopResponse.getBytedata(), Charset.defaultCharset());
                resultCallback.onError(result);
                try {
                    PrefetchTracker.trackError(String.valueOf(i), result, mtopParams.toJSONString());
                } catch (final Exception e) {
                    Logger.error("Hybrid", "TaiwanPFMtopSender", e);
                }
            }
        });
        mtopBusiness.startRequest();
    }

    /**
     * Returns the value's toString, or "" when the key is missing or maps to null; for example a
     * numeric v of 1.0 gives "1.0".
     */
    public final String getParamString(JSONObject params, String key) {
        Object value = params.get(key);
        return value != null ? value.toString() : "";
    }
}
