/*
 * This sends the mini-cart build call over Mtop as a POST. It takes MiniCartParam from the
 * MiniCartController data manager and places it, as JSON, in bizParams. Other fields are copied
 * from the DataRequest, and an OS version header is added. Results and errors are forwarded to the
 * Ultron callback.
 */
package com.alibaba.android.halo.global.trade.minicart.data.requests;

import android.content.Context;

import com.alibaba.android.halo.global.trade.minicart.data.MiniCartParam;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.config.online.JsonUtils;
import app.cart.base.BaseDataManager;
import app.datamanager.request.BaseRequestHandler;
import app.datamanager.request.DataRequest;
import app.core.commerce.halo.global.trade.minicart.data.MiniCartController;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class BuildRequester extends BaseRequestHandler {

    public BuildRequester(BaseDataManager baseDataManager, Context context, DataRequest dataRequest) {
        super(baseDataManager, context, dataRequest);
    }

    @Override
    public void sendRequest(final AbsRequestCallback absRequestCallback, final IDMContext idmContext,
                            final Object requestContext) {
        // The data manager must be a MiniCartController; any other type throws ClassCastException
        // before a request is made.
        MiniCartController miniCartController = (MiniCartController) getDataManager();
        MiniCartParam param = miniCartController.getParam();
        // The params are built before MtopBusiness.build, so they hold the request values as of
        // this call.
        final RenderOrderParams renderOrderParams = new RenderOrderParams(param);
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", getContext())
            , renderOrderParams, null)
            .reqMethod(MethodEnum.POST);
        Map<String, String> headerMap = new HashMap();
        headerMap.put("x-osVersion", android.os.Build.VERSION.RELEASE);
        mtopBusiness.headers(headerMap);

        // A single retry is set only when the request asks for a forced refresh.
        if (getRequest().getForceRefresh()) {
            mtopBusiness.retryTime(1);
        }

        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Unlike the error paths, success passes requestType and not the response code as
                // the first argument.
                absRequestCallback.onSuccess(requestType, mtopResponse, requestContext, idmContext, null);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                // Error and system error are reported the same way, with false and a null last
                // argument.
                absRequestCallback.onError(mtopResponse.getResponseCode(), mtopResponse, requestContext, false, null);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
                absRequestCallback.onError(mtopResponse.getResponseCode(), mtopResponse, requestContext, false, null);
            }
        });
        mtopBusiness.startRequest();

    }

    /**
     * Inner class, so each initializer reads the enclosing requester's DataRequest; "bizParams",
     * "ultronVersion", "system", "appName" and "feature" come from its params map.
     */
    public class RenderOrderParams implements IMTOPDataObject {
        public String API_NAME = getRequest().getApiName();
        public String VERSION = getRequest().getApiVersion();
        public boolean NEED_ECODE = getRequest().getCacheable();
        public boolean NEED_SESSION = getRequest().getAutoRefresh();
        /**
         * Field initializers run before the constructor body, so this value is always replaced by
         * the JSON of the MiniCartParam.
         */
        public String bizParams = getRequest().getParams().get("bizParams");
        public String ultronVersion = getRequest().getParams().get("ultronVersion");
        public String system = getRequest().getParams().get("system");
        public String appName = getRequest().getParams().get("appName");
        public String feature = getRequest().getParams().get("feature");

        public RenderOrderParams(MiniCartParam miniCartParam) {
            // If the controller's param is null, the value is whatever JsonUtils produces for
            // null.
            this.bizParams = JsonUtils.toJSONString(miniCartParam);
        }
    }


}
