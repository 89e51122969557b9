/*
 * Sends the voucher-collect call using whatever params were last stored on the shared request
 * through setParams. The request is a POST that needs a session. On success the handler parses the
 * response, and on failure it gets the error. The trace id is logged only when a handler is
 * present, and the result is then committed to analytics under the voucher spread API name.
 */
package com.alibaba.android.halo.global.trade.cart.data.requests;

import app.core.monitor.analytics.AnalyticsFacade;
import android.content.Context;

import app.cart.base.BaseDataManager;
import app.cart.base.MtopResponseHandler;
import app.cart.util.TraceUtils;
import app.datamanager.request.BaseRequestHandler;
import app.datamanager.request.DataRequest;

import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class CollectVoucherRequester extends BaseRequestHandler {

    public CollectVoucherRequester(BaseDataManager datamanage, Context context, DataRequest request) {
        super(datamanage, context, request);
    }

    /**
     * setParams must be called first, because the request data is built from
     * getRequest().getParams().
     */
    public void collectVoucher(final MtopResponseHandler handler) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(getRequest().getApiName());
        mtopRequest.setVersion(getRequest().getApiVersion());

        mtopRequest.dataParams = new HashMap<>(4);
        HashMap<String, String> feature = new HashMap<>(4);
        feature.put("gzip", "false");
        mtopRequest.dataParams.put("feature", com.alibaba.fastjson.JSON.toJSONString(feature));

        mtopRequest.setData(ReflectUtil.convertMapToDataStr(getRequest().getParams()));
        mtopRequest.setNeedSession(true);
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopRequest);
        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
                if (handler != null) {
                    handler.onRequestError(paramInt, paramMtopResponse, paramObject);
                    // Trace logging sits inside the null check, so with no handler the trace id is
                    // not logged.
                    TraceUtils.logTraceId(paramMtopResponse);
                }

                // A null response or a tracking error is caught here and does not reach the mtop
                // callback.
                try {
                    AnalyticsFacade.TrackerBackend.commitFailure("CartPage", "mtop.global.promotion.voucher.spread",
                                      paramMtopResponse.getRetCode(), paramMtopResponse.getRetMsg());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int paramInt, MtopResponse paramMtopResponse, BaseOutDo paramBaseOutDo, Object paramObject) {
                if (handler != null) {
                    handler.parseResponse(paramInt, paramMtopResponse, paramBaseOutDo, paramObject);
                    TraceUtils.logTraceId(paramMtopResponse);
                }

                try {
                    AnalyticsFacade.TrackerBackend.commitSuccess("CartPage", "mtop.global.promotion.voucher.spread");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mtopBusiness.reqMethod(MethodEnum.POST).startRequest(0, null);
    }

    /**
     * Replaces the request params as a whole; the map is the one later read by collectVoucher.
     */
    public void setParams(HashMap<String, String> map) {
        getRequest().setParams(map);
    }

}
