/*
 * Base adapter that runs MTOP requests and records success rate, failures and time cost for each
 * API. The MtopRequest variants build an MtopBusiness and monitor the outcome. The map-based
 * variants delegate to the subclass's onAsyncRequest and onSyncRequest. Async map results are
 * routed back through onResponse by carrying the caller's listener inside the result map under
 * "resultListener".
 */
package com.taobao.message.kit.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.NetworkUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopConvert;

public abstract class MtopConnectionAdapter implements IBaseConnectionAdapter {


    public static final String REQ_MODE_GET = "get";

    public static final String REQ_MODE_POST = "post";

    /**
     * An empty API name or the literal text "null" turns off all monitoring for that call.
     */
    private boolean uploadMonitor(String apiName) {
        if (TextUtils.isEmpty(apiName)
            || TextUtils.equals("null", apiName)) {
            return false;
        }
        return true;
    }

    public void trackOnFailMonitor(String apiName, String code, String msg) {
        if (!uploadMonitor(apiName)) {
            return;
        }
        // A network-error code is replaced when the device reports a usable network, separating
        // server-side network errors from a real lack of connectivity.
        if (ErrorConstant.isNetworkError(code) && NetworkUtil.isNetworkAvailable(Env.getApplication())) {
            code = "NETWORK_AVALIABLE_BUT_MTOP_RETURN_NETWORK_ERROR";
        }
        MsgMonitor.commitFail("im", "mtop_request_rate", apiName, code, msg);
        MessageLog.e(MtopConnectionAdapter.class.getSimpleName(), "mtop api error, api = :", apiName, " errorCode:", code, " errorMsg:", msg);
    }

    public void trackOnRespSuccessMonitor(String apiName, long startTime) {
        if (!uploadMonitor(apiName)) {
            return;
        }
        MsgMonitor.commitSuccess("im", "mtop_request_rate", apiName);

        Map<String, String> statDimen = new HashMap();
        statDimen.put("apiName", apiName);
        statDimen.put("apiVersion", "1");

        Map<String, Double> statValues = new HashMap();
        // Cost is the current timestamp minus the startTime taken before the request was built.
        statValues.put("timeCostNew", (double) (MsgKitTimeUtil.getCurrentTimeStamp() - startTime));
        MsgMonitor.commitStat("im", "mtop_request_cost_new", statDimen, statValues);
    }


    @Override
    public void asyncRequest(final Map<String, Object> req, final IResultListener resultListener) {
        onAsyncRequest(req, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                if (data == null) {
                    data = new HashMap<>();
                }
                // The caller's listener rides in the result map, so the caller also finds it under
                // "resultListener" in the data it receives. A null result is replaced with an
                // empty map so the listener can still be attached.
                data.put("resultListener", resultListener);
                onResponse(code, data);
            }
        });
    }

    @Override
    public void onResponse(int code, Map<String, Object> result) {
        // Only a value that really is an IResultListener is called; results without one are
        // dropped silently.
        if (result != null) {
            Object listener = result.get("resultListener");
            if (listener instanceof IResultListener) {
                ((IResultListener) listener).onResult(code, result);
            }
        }
    }

    @Override
    public void onReceive(String dataId, Map<String, Object> data) {};

    @Override
    public Map<String, Object> syncRequest(Map<String, Object> req) {
        return onSyncRequest(req);
    }

    @Override
    public void asyncRequest(final MtopRequest inputData, Class outputData,
        final IRemoteListener remoteListener) {
        final long startTime = MsgKitTimeUtil.getCurrentTimeStamp();
        MtopBusiness mtopBuilder = MtopBusiness.build(inputData, Env.getTTID());
        // Both callbacks notify the caller before monitoring, so a listener that throws skips the
        // monitor call.
        mtopBuilder.registerListener(new IRemoteListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (remoteListener != null) {
                    remoteListener.onError(i, mtopResponse, o);
                }
                // Failures with no response object are forwarded but not monitored.
                if (mtopResponse != null) {
                    trackOnFailMonitor(
                        inputData.getApiName(),
                        mtopResponse.getRetCode(),
                        mtopResponse.getRetMsg());
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (remoteListener != null) {
                    remoteListener.onSuccess(i, mtopResponse, baseOutDo, o);
                }
                trackOnRespSuccessMonitor(inputData.getApiName(), startTime);
            }
        });
        mtopBuilder.startRequest(outputData);
    }

    @Override
    public Result syncRequest(MtopRequest inputData, Class outputData,
        JsonObjectConvert convert,boolean useH2) {
        long startTime = MsgKitTimeUtil.getCurrentTimeStamp();
        // useH2 is passed to showLoginUI as it stands, and the request is always sent as POST.
        MtopBusiness mtopBuilder = MtopBusiness.build(inputData, Env.getTTID())
            .showLoginUI(useH2).reqMethod(MethodEnum.POST);
        MtopResponse mtopResponse = null;
        try {
            // An exception from the request leaves mtopResponse null, which maps to the "10000"
            // result below.
            mtopResponse = mtopBuilder.syncRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mtopResponse != null) {
            if (!mtopResponse.isApiSuccess()) {
                trackOnFailMonitor(inputData.getApiName(), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                // API-level failures return the server's own retCode and retMsg with no data.
                return Result.obtain(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
            } else {
                trackOnRespSuccessMonitor(inputData.getApiName(), startTime);
            }
        } else {
            return Result.obtain("10000", "mtopResponse == null", null);
        }
        // The debug timing in the finally block covers only conversion, not the network call.
        long start = SystemClock.elapsedRealtime();
        try {
            if (convert != null) {
                // A supplied converter takes precedence and receives the response's data JSON;
                // otherwise the raw bytes are parsed into outputData.
                return Result.obtain(convert.convert(mtopResponse.getDataJsonObject()));
            }
            BaseOutDo outDo = MtopConvert.jsonToOutputDO(mtopResponse.getBytedata(), outputData);
            if (outDo != null && outDo.getData() != null) {
                try {
                    return Result.obtain(outDo.getData());
                } catch (ClassCastException e) {
                    return Result.obtain("10000", e.getMessage(), null);
                }
            }
        } finally {
            if (Env.isDebug()) {
                MessageLog.d("MtopConnectionAdapter", inputData.getApiName(), " cost time ",
                    SystemClock.elapsedRealtime() - start);
            }
        }
        // Reached when parsing yields no object or no data, and reports the same code and message
        // as a missing response.
        return Result.obtain("10000", "mtopResponse == null", null);
    }

    /**
     * Subclasses must call resultListener to complete the request; asyncRequest relies on it to
     * reach the caller.
     */
    public abstract void onAsyncRequest(Map<String, Object> req, IResultListener resultListener);

    public abstract Map<String, Object> onSyncRequest(Map<String, Object> req);
}
