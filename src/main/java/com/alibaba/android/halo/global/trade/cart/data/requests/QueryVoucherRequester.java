/*
 * Queries voucher templates for one seller. setSellerId builds the shared params map with the
 * seller id and a fixed page, and stores it on the request. queryVoucherTemplates then sends that
 * map twice: as its toString form in dataParams and as the request data. The call is a POST
 * without session or ecode, with gzip enabled. Results go to the handler, trace ids are logged
 * when a handler exists, and analytics records the outcome under the template list API name.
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
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

public class QueryVoucherRequester extends BaseRequestHandler {

    public QueryVoucherRequester(BaseDataManager datamanage, Context context, DataRequest request) {
        super(datamanage, context, request);
    }

    /**
     * setSellerId must be called first: params is null until then, and params.toString() would
     * throw.
     */
    public void queryVoucherTemplates(final MtopResponseHandler handler) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(getRequest().getApiName());
        mtopRequest.setVersion(getRequest().getApiVersion());

        mtopRequest.dataParams = new HashMap<>(4);
        Map<String, String> feature = new HashMap<>();
        // This request asks for gzip "true", while the cart and collect requests send "false".
        feature.put("gzip", "true");
        mtopRequest.dataParams.put("feature", com.alibaba.fastjson.JSON.toJSONString(feature));
        // The value is HashMap.toString, such as {sellerId=42, page=2}, and its key order is not
        // fixed.
        mtopRequest.dataParams.put("params", params.toString());
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(getRequest().getParams()));
        // Neither session nor ecode is required for this query.
        mtopRequest.setNeedSession(false);
        mtopRequest.setNeedEcode(false);

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopRequest);
        mtopBusiness.registerListener(new IRemoteListener() {

            @Override
            public void onError(int paramInt, MtopResponse paramMtopResponse, Object paramObject) {
                if (handler != null) {
                    handler.onRequestError(paramInt, paramMtopResponse, paramObject);
                    TraceUtils.logTraceId(paramMtopResponse);
                }

                try {
                    AnalyticsFacade.TrackerBackend.commitFailure("CartPage", "mtop.global.promotion.voucher.template.list",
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
                    AnalyticsFacade.TrackerBackend.commitSuccess("CartPage", "mtop.global.promotion.voucher.template.list");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mtopBusiness.reqMethod(MethodEnum.POST).startRequest(0, null);
    }

    /**
     * Shared between setSellerId, which fills it, and queryVoucherTemplates, which reads it.
     */
    public HashMap<String, String> params = null;

    /**
     * Each call builds a new map and replaces the request params; the page is always sent as "2".
     */
    public void setSellerId(String sellerId) {
        params = new HashMap<>(4);
        params.put("sellerId", sellerId);
        params.put("page", "2");
        getRequest().setParams(params);
    }
}
