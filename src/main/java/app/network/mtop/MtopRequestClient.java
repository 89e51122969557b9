/*
 * Wraps one Mtop network call. The constructor turns a LazMtopRequest definition into an
 * MtopRequest, builds an MtopBusiness on the INNER Mtop instance, and stores it in business. It
 * then applies isolation headers, the HTTP method, timeouts, retries, Wua and the callback
 * listener. pause starts the request, and destroy cancels it and drops the listener. When the
 * definition is null or fails checkValid, business stays null and neither method touches the
 * network.
 */
package app.network.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazMtopRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.platform.PlatformInfo;
import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * @Description: Mtop 请求相关支持
 */
public class MtopRequestClient {

    public MtopBusiness business; // Mtop 请求实例
    public IRemoteBaseListener listener; // 回调接口


    /**
     * Constructor
     *
     * @param laz      Mtop 请求定义
     * @param listener 回调
     */
    public MtopRequestClient(LazMtopRequest laz, IRemoteBaseListener listener) {
        MtopRequest request = buildRequest(laz);

        this.listener = listener;
        // The listener is kept even for an invalid definition, while business is left null; pause
        // and destroy both check for this.
        if (request == null) {
            return;
        }

        Mtop mtop = Mtop.instance("INNER", PlatformInfo.getContext());
        business = MtopBusiness.build(mtop, request);
        // A non-empty isolateTag is sent both as the EagleEye-UserData header and as a query
        // parameter.
        if (!TextUtils.isEmpty(laz.isolateTag)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("EagleEye-UserData", laz.isolateTag);
            business.headers(headers);
            business.addHttpQueryParameter("tb_eagleeyex_scm_project", laz.isolateTag);
        }

        business.reqMethod(laz.httpMethod);
        // Timeouts and the retry count are set only when positive; zero or a negative value leaves
        // the MtopBusiness defaults.
        if (laz.connectionTimeoutMills > 0) {
            business.setConnectionTimeoutMilliSecond(laz.connectionTimeoutMills);
        }
        if (laz.socketTimeoutMills > 0) {
            business.setSocketTimeoutMilliSecond(laz.socketTimeoutMills);
        }
        if (laz.retryTimes > 0) {
            business.retryTime(laz.retryTimes);
        }
        if (laz.useWua) {
            business.useWua();
        }
        if (listener != null) {
            business.registerListener(this.listener);
        }
    }

    public void destroy() {
        if (business != null) {
            business.cancelRequest();
        }
        listener = null;
    }

    /**
     * 根据请求定义创建底层请求参数
     *
     * @param laz - 请求定义
     * @return 请求参数，如果返回null，表示无效
     */
    public final MtopRequest buildRequest(LazMtopRequest laz) {
        if (laz == null || !laz.checkValid()) {
            return null;
        }

        MtopRequest request = new MtopRequest();
        request.setApiName(laz.mtopApiName);
        request.setVersion(laz.mtopApiVersion);
        request.setNeedEcode(laz.sessionSensitive); // Session 敏感；需要 ecode 参数

        JSONObject paramObject = laz.requestParams;
        // Without params, the request carries no data string.
        if (paramObject != null) {
            request.setData(JsonUtils.toJSONString(paramObject));
        }
        return request;
    }

    public void pause() {
        if (business != null) {
            business.startRequest();
        }
    }


}
