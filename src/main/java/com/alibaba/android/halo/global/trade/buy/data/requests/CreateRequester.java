/*
 * Sends the MTOP POST that creates the order and reports the result back through an
 * AbsRequestCallback. Each sendRequest call builds a fresh CreateOrderParams from the handler's
 * current DataRequest, adds one header, and sets the retry count only when a forced refresh is
 * asked for. The listener maps success to onSuccess and both failure kinds to onError, and passes
 * along the caller's token.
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

public class CreateRequester extends BaseRequestHandler {

    public CreateRequester(BaseDataManager dataManager, Context context, DataRequest request) {
        super(dataManager, context, request);
    }

    public void sendRequest(AbsRequestCallback callback, IDMContext responseInfo, Object token) {

        // Built here so the field initializers read the DataRequest as it is at this moment.
        CreateOrderParams params = new CreateOrderParams();
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", getContext()),
                params,null).reqMethod(MethodEnum.POST);
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("x-osVersion", android.os.Build.VERSION.RELEASE);

        mtopBusiness.headers(headerParams);

        // Only a forced refresh gets retryTime(1); all other requests keep the library default.
        if (getRequest().getForceRefresh()) {
            mtopBusiness.retryTime(1);
        }
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Passes the response code as the first argument, with the context given to
                // sendRequest.
                callback.onSuccess(mtopResponse.getResponseCode(), mtopResponse, token, responseInfo, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Failures are not told apart: both paths call onError with the flag false.
                callback.onError(mtopResponse.getResponseCode(), mtopResponse, token, false, null);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onError(mtopResponse.getResponseCode(), mtopResponse, token, false, null);
            }
        });

        // Starts only after the headers, retry count and listener are all in place.
        mtopBusiness.startRequest();

    }

    /**
     * 页面请求参数
     */
    public class CreateOrderParams implements IMTOPDataObject {
        /**
         * 必填 API名称
         */
        public String API_NAME =getRequest().getApiName();

        /**
         * 必填 API版本号
         */
        public String VERSION =getRequest().getApiVersion();
        /**
         * 是否需要登录态
         */
        public boolean NEED_SESSION = getRequest().getAutoRefresh();

        /**
         * 是否需要Ecode
         */
        public boolean NEED_ECODE = getRequest().getCacheable();
        /**
         * Missing keys in the request's params leave these fields null.
         */
        public String ultronVersion = getRequest().getParams().get("ultronVersion");
        public String params = getRequest().getParams().get("params");
    }


}
