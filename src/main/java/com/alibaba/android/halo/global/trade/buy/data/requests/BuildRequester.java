/*
 * Sends the MTOP POST that builds the order page and forwards the outcome to an
 * AbsRequestCallback. Most body fields come from this handler's DataRequest, but buyParams comes
 * from the parameter map of the data manager, which must be a BaseDeliveryPresenter. Success
 * reports the listener's requestType, while both error paths report the response code.
 */
package com.alibaba.android.halo.global.trade.buy.data.requests;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.cart.base.BaseDataManager;
import app.datamanager.request.BaseRequestHandler;
import app.datamanager.request.DataRequest;
import app.delivery.request.BaseDeliveryPresenter;

import java.util.HashMap;
import java.util.Map;

import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class BuildRequester extends BaseRequestHandler {

    public BuildRequester(BaseDataManager dataManager, Context context, DataRequest request) {
        super(dataManager, context, request);
    }

    public void sendRequest(AbsRequestCallback callback, IDMContext responseInfo, Object token) {
        // Throws ClassCastException if this handler was created with a data manager that is not a
        // BaseDeliveryPresenter.
        Map<String ,String> params=((BaseDeliveryPresenter) getDataManager()).getParams();
        RenderOrderParams requestParams = new RenderOrderParams(params);

        // Unlike AdjustRequester, this build call passes an explicit null third argument.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", getContext()),
                requestParams,null).reqMethod(MethodEnum.POST);

        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("x-osVersion", android.os.Build.VERSION.RELEASE);
        mtopBusiness.headers(headerParams);

        // Set after the headers here, but still before startRequest, which is the only order that
        // matters.
        if (getRequest().getForceRefresh()) {
            mtopBusiness.retryTime(1);
        }
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Passes requestType as the first argument, whereas AdjustRequester and
                // CreateRequester pass the response code.
                callback.onSuccess(requestType, mtopResponse, token, responseInfo, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Both failure paths call onError with the response code and the flag false.
                callback.onError(mtopResponse.getResponseCode(), mtopResponse, token, false, null);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                callback.onError(mtopResponse.getResponseCode(), mtopResponse, token, false, null);
            }
        });
        // The listener must be registered first, so it receives this request's result.
        mtopBusiness.startRequest();
    }

    /**
     * 页面请求参数
     */
    public class RenderOrderParams implements IMTOPDataObject {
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
         * Each of these fields is null when the request's params lack its key.
         */
        public String pageType = getRequest().getParams().get("pageType");
        public String buyParams = getRequest().getParams().get("buyParams");
        public String ultronVersion = getRequest().getParams().get("ultronVersion");
        /**
         * Field initializers run before this body, so buyParams first takes the DataRequest value
         * and is then replaced by the presenter's value, which becomes null if that map has no
         * buyParams.
         */
        public RenderOrderParams(Map params) {
            buyParams = (String) params.get("buyParams");
        }
    }
}
