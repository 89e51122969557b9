/*
 * This sends the adjust call over Mtop as a POST. The API name, version, flags, "ultronVersion"
 * and "params" come from the DataRequest. An OS version header is added, and a single retry is set
 * when the request asks for a forced refresh. Listener outcomes go back to the Ultron callback;
 * error and system error take the same path.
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

public class AdjustRequester extends BaseRequestHandler {

    @Override
    public void sendRequest(final AbsRequestCallback absRequestCallback, final IDMContext idmContext, final Object requestContext) {

        // The parameter object copies the request values when it is built. Changes to the request
        // after this line are not sent.
        final AdjustRequester.AdjustOrderParams renderOrderParams = new AdjustRequester.AdjustOrderParams();
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", getContext()), renderOrderParams).reqMethod(MethodEnum.POST);
        // The map is sized for four entries, but only the OS version header is added.
        Map<String, String> headerMap = new HashMap<>(4);
        headerMap.put("x-osVersion", android.os.Build.VERSION.RELEASE);

        // The retry count is set only for forced refreshes. Otherwise the Mtop default applies.
        if (getRequest().getForceRefresh()) {
            mtopBusiness.retryTime(1);
        }

        mtopBusiness.headers(headerMap);

        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response code is passed as the first argument here. BuildRequester passes
                // requestType in the same position.
                absRequestCallback.onSuccess(mtopResponse.getResponseCode(), mtopResponse, requestContext, idmContext, null);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                // Both failure kinds report false for the fourth argument and null for the last
                // one.
                absRequestCallback.onError(mtopResponse.getResponseCode(), mtopResponse, requestContext, false, null);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
                absRequestCallback.onError(mtopResponse.getResponseCode(), mtopResponse, requestContext, false, null);
            }
        });
        mtopBusiness.startRequest();
    }

    public AdjustRequester(BaseDataManager baseDataManager, Context context, DataRequest dataRequest) {
        super(baseDataManager, context, dataRequest);
    }

    /**
     * An inner class, so its field initializers can call getRequest() on the enclosing requester.
     * The upper-case fields are filled from getApiName, getApiVersion, getCacheable and
     * getAutoRefresh.
     */
    public class AdjustOrderParams implements IMTOPDataObject {
        public String API_NAME = getRequest().getApiName();
        public String VERSION = getRequest().getApiVersion();
        public boolean NEED_ECODE = getRequest().getCacheable();
        public boolean NEED_SESSION = getRequest().getAutoRefresh();
        public String ultronVersion = getRequest().getParams().get("ultronVersion");
        public String params = getRequest().getParams().get("params");

        public AdjustOrderParams() {
        }
    }

}
