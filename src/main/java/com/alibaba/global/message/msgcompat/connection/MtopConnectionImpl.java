/*
 * Sends message-kit network requests through MTOP. onAsyncRequest reads the request settings from
 * a string-keyed map, builds and starts an MtopBusiness call, and reports the outcome to the
 * caller's IResultListener as a result code plus a map. Code 200 means success and 2000 means
 * failure. Both maps carry retCode, responseCode and requestContext, plus responseData when the
 * response has JSON data. Each outcome is also committed to MsgMonitor, and a success adds a
 * timing stat keyed by API name and version. onSyncRequest returns null.
 */
package com.alibaba.global.message.msgcompat.connection;

import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import common.net.request.RequestContext;

import app.platform.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConnectionImpl  extends MtopConnectionAdapter {


    @Override
    public Map<String, Object> onSyncRequest(Map<String, Object> stringObjectMap) {
        return null;
    }

    @Override
    public void onAsyncRequest(Map<String, Object> requestParams, final IResultListener innerResultListener) {

        // The time is taken before the request is built, so the reported cost covers building as
        // well as the round trip; for example, a begin time of 1000 and a success at 1350 give
        // 350.0.
        final long beginTime = TimeStamp.getCurrentTimeStamp();
        MtopRequest mtopReq = new MtopRequest();
        mtopReq.setApiName((String) requestParams.get("apiName"));
        mtopReq.setVersion((String) requestParams.get("apiVersion"));
        // The key is spelled needEcode. A missing or non-Boolean value leaves the request's
        // default in place, and needSession works the same way.
        Object needEncode = requestParams.get("needEcode");
        if (needEncode instanceof Boolean) {
            mtopReq.setNeedEcode((Boolean) needEncode);
        }
        Object needSession = requestParams.get("needSession");
        if (needSession instanceof Boolean) {
            mtopReq.setNeedSession((Boolean) needSession);
        }
        mtopReq.setData((String) requestParams.get("requestData"));
        // Only the exact lowercase string post selects POST; any other value, null included, gives
        // GET.
        boolean isPost = "post".equals(requestParams.get("requestMode"));


        MtopBusiness mtopBusiness = MtopBusiness.build(mtopReq, PlatformInfo.getFullId())
                .reqMethod(isPost ? MethodEnum.POST :MethodEnum.GET)
                .reqContext(requestParams.get("requestContext"));
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onError(int requestType, MtopResponse response, Object handler) {
                HashMap<String, Object> errorResponse = new HashMap<>();
                errorResponse.put("retCode", response.getRetCode());
                errorResponse.put("responseCode", response.getResponseCode());
                // responseData holds the JSON data as a string and is left out when the response
                // has none.
                if (null != response.getDataJsonObject()) {
                    errorResponse.put("responseData", response.getDataJsonObject().toString());
                }
                // The requestContext from the input map goes on the MtopBusiness, but the result
                // map always carries RequestContext.DEFAULT.
                errorResponse.put("requestContext", RequestContext.DEFAULT);
                // The caller is notified before the failure is committed to monitoring, and the
                // success path keeps the same order.
                innerResultListener.onResult(2000, errorResponse);
                MsgMonitor.commitFail(MtopMonitorConstants.APP_MONITOR_TAG, MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_RATE, response.getRetCode(), response.getRetMsg());
            }

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object handler){
                HashMap<String, Object> errorResponse = new HashMap<>();
                errorResponse.put("retCode", response.getRetCode());
                errorResponse.put("responseCode", response.getResponseCode());
                if (null != response.getDataJsonObject()) {
                    errorResponse.put("responseData", response.getDataJsonObject().toString());
                }
                errorResponse.put("requestContext", RequestContext.DEFAULT);
                innerResultListener.onResult(200, errorResponse);
                MsgMonitor.commitSuccess(MtopMonitorConstants.APP_MONITOR_TAG, MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_RATE);
                Map<String, String> dimensions = new HashMap<>();
                dimensions.put(MtopMonitorConstants.MTOP_DIMENSION_API_NAME, mtopReq.getApiName());
                dimensions.put(MtopMonitorConstants.MTOP_DIMENSION_API_VERSION, mtopReq.getVersion());
                Map<String, Double> measures = new HashMap<>();
                // This is the time since beginTime, cast to double because the measures map holds
                // Double values.
                measures.put(MtopMonitorConstants.MTOP_MEASURE_TIME_COST, (double) (TimeStamp.getCurrentTimeStamp() - beginTime));
                MsgMonitor.commitStat(MtopMonitorConstants.APP_MONITOR_TAG, MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_COST, dimensions, measures);
            }
        });
        // MTOP超时时间设置
        Object requestTimeOut = requestParams.get("requestTimeOut");
        if (null != requestTimeOut) {
            // The map value is in seconds and must be an Integer; for example, 15 becomes a 15000
            // millisecond socket timeout.
            mtopBusiness.setSocketTimeoutMilliSecond(((Integer) requestTimeOut).intValue() * 1000);
        }
        // The listener and every setting are already in place before this final call.
        mtopBusiness.startRequest();
    }
}
