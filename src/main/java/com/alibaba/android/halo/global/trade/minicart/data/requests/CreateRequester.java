/*
 * This sends the create call over Mtop as a POST. It builds a CreateOrderParams from the
 * DataRequest's API name, version, flags, "ultronVersion" and "params", and adds an OS version
 * header. The response code and response are forwarded to the Ultron callback, and error and
 * system error are reported the same way.
 */
package com.alibaba.android.halo.global.trade.minicart.data.requests;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.cart.base.BaseDataManager;
import app.datamanager.request.BaseRequestHandler;
import app.datamanager.request.DataRequest;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class CreateRequester extends BaseRequestHandler {


    public CreateRequester(BaseDataManager baseDataManager, Context context, DataRequest dataRequest) {
        super(baseDataManager, context, dataRequest);
    }

    @Override
    public void sendRequest(final AbsRequestCallback absRequestCallback, final IDMContext idmContext,
                            final Object requestContext) {

        // A new params object is built per call, so each request reflects the DataRequest as it is
        // now.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", getContext())
            , new CreateOrderParams(), null)
            .reqMethod(MethodEnum.POST);
        Map<String, String> headerMap = new HashMap();
        headerMap.put("x-osVersion", android.os.Build.VERSION.RELEASE);
        mtopBusiness.headers(headerMap);

        // A single retry is requested only for forced refreshes.
        if (getRequest().getForceRefresh()) {
            mtopBusiness.retryTime(1);
        }

        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // As in AdjustRequester, the first argument is the response code, not requestType.
                absRequestCallback.onSuccess(mtopResponse.getResponseCode(), mtopResponse, requestContext, idmContext, null);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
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
     * An inner class, so its initializers can read getRequest(). NEED_ECODE comes from
     * getCacheable and NEED_SESSION from getAutoRefresh; missing map keys leave the string fields
     * null.
     */
    public class CreateOrderParams implements IMTOPDataObject {
        public String API_NAME = getRequest().getApiName();
        public String VERSION = getRequest().getApiVersion();
        public boolean NEED_ECODE = getRequest().getCacheable();
        public boolean NEED_SESSION = getRequest().getAutoRefresh();
        public String ultronVersion = getRequest().getParams().get("ultronVersion");
        public String params = getRequest().getParams().get("params");

        public CreateOrderParams() {
        }
    }
}
