/*
 * Sends one MTOP POST request for each sendRequest call. The request body is an AdjustOrderParams,
 * whose fields are read from this handler's DataRequest when the object is built. Results from the
 * listener go back to the caller's AbsRequestCallback, together with the token and context passed
 * in.
 */
package com.alibaba.android.halo.global.trade.buy.data.requests;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.cart.base.BaseDataManager;
import app.datamanager.request.BaseRequestHandler;
import app.datamanager.request.DataRequest;

import java.util.HashMap;
import java.util.Map;

import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AdjustRequester extends BaseRequestHandler {

    public AdjustRequester(BaseDataManager dataManager, Context context, DataRequest request) {
        super(dataManager, context, request);
    }

    public void sendRequest(AbsRequestCallback callback, IDMContext responseInfo, Object token) {

        // Field initializers in the inner class call getRequest(), so the body reflects the
        // DataRequest at send time.
        AdjustOrderParams params = new AdjustOrderParams();
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", getContext()),
                params).reqMethod(MethodEnum.POST);
        // Only one header is added, so the small initial capacity is enough.
        Map<String, String> headerParams = new HashMap<>(4);
        headerParams.put("x-osVersion", android.os.Build.VERSION.RELEASE);

        // Only force-refresh requests set a retry count; other requests keep the MtopBusiness
        // default.
        if (getRequest().getForceRefresh()) {
            mtopBusiness.retryTime(1);
        }

        mtopBusiness.headers(headerParams);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response code, not requestType, is passed as the callback's first argument.
                callback.onSuccess(mtopResponse.getResponseCode(), mtopResponse, token, responseInfo, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business errors and system errors are reported the same way, each with the flag
                // false.
                callback.onError(mtopResponse.getResponseCode(), mtopResponse, token, false, null);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onError(mtopResponse.getResponseCode(), mtopResponse, token, false, null);
            }
        });

        // The listener is registered before the request starts, so no early result is missed.
        mtopBusiness.startRequest();

    }

    /**
     * 页面请求参数
     */
    public class AdjustOrderParams implements IMTOPDataObject {
        /**
         * 必填 API名称
         */
        public String API_NAME = getRequest().getApiName();

        /**
         * 必填 API版本号
         */
        public String VERSION = getRequest().getApiVersion();
        /**
         * 是否需要登录态
         */
        public boolean NEED_SESSION = getRequest().getAutoRefresh();

        /**
         * 是否需要Ecode
         */
        public boolean NEED_ECODE = getRequest().getCacheable();
        /**
         * A key that is absent from the request's params leaves its field null.
         */
        public String ultronVersion = getRequest().getParams().get("ultronVersion");
        public String params = getRequest().getParams().get("params");
    }


}
