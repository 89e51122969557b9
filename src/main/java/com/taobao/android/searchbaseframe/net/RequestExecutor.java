/*
 * Runs one gateway request on an AsyncTask. In the background the request is built, send() checks
 * it, calls the gateway synchronously and unwraps the "data" object of the JSON answer, and the
 * parser turns that into the result. Any failure becomes a ResultError returned as the task's
 * result rather than thrown. On the main thread onPostExecute tells the two apart by type and
 * calls onError or onSuccess, unless the task was cancelled or has no callback. The task comes
 * back unstarted.
 */
package com.taobao.android.searchbaseframe.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.util.SdkLog;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Runs one gateway request off the main thread: the returned task builds the call, sends it,
 * parses the answer's data and reports the result or the error on the main thread. The caller
 * starts it with execute().
 */
public class RequestExecutor {

    public abstract static class Callback<T> {
        public abstract void onSuccess(T result);

        /**
         * The default only logs a warning; subclasses override it to react to failures.
         */
        public void onError(ResultError error) {
            SdkLog.warn("RequestExecutor", "request failed: " + error);
        }
    }

    public static <T> AsyncTask<Void, Void, Object> execute(final Context context, final BaseRequest request,
                                                           final ResponseParser<T> parser, final Callback<T> callback) {
        return new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    // Exceptions from buildRequest, send and parse all land in the catches below,
                    // so the task never throws out of the background step.
                    return parser.parse(send(request.buildRequest()));
                } catch (ResultException e) {
                    // Keeps the error the exception carries, such as a BAD_REQUEST or
                    // SERVER_FAILURE NetError, whose getErrorCode then reports 5 or 6; PARSE_ERROR
                    // with the message is the fallback when it carries none.
                    return e.getError() != null ? e.getError() : new ResultError(ResultError.PARSE_ERROR, e.getMessage());
                } catch (Exception e) {
                    // Any other exception, runtime ones included, becomes PARSE_ERROR with the
                    // exception's text.
                    return new ResultError(ResultError.PARSE_ERROR, String.valueOf(e));
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // A cancelled task, or one without a callback, reports nothing.
                if (isCancelled() || callback == null) {
                    return;
                }
                // Errors and results share one Object, so a parser result is told apart from a
                // failure only by not being a ResultError.
                if (result instanceof ResultError) {
                    callback.onError((ResultError) result);
                } else {
                    callback.onSuccess((T) result);
                }
            }
        };
    }

    /** Sends the call through the gateway and returns its data object. */
    public static JSONObject send(MtopRequest request) throws ResultException {
        // A missing request, API, name or version, or an empty name or version, fails as
        // BAD_REQUEST before anything is sent.
        if (request == null || request.api == null || TextUtils.isEmpty(request.api.name)
                || TextUtils.isEmpty(request.api.version)) {
            throw new ResultException(new ResultError(new NetError(NetError.BAD_REQUEST, "mtop api or version is empty")));
        }
        mtopsdk.mtop.domain.MtopRequest mtopRequest = new mtopsdk.mtop.domain.MtopRequest();
        mtopRequest.setApiName(request.api.name);
        mtopRequest.setVersion(request.api.version);
        // Parameters go out as one JSON string only when they are a non-empty Map; any other type,
        // or an empty map, sends no data.
        if (request.params instanceof Map && !((Map) request.params).isEmpty()) {
            mtopRequest.setData(JSON.toJSONString(request.params));
        }
        mtopRequest.setNeedSession(request.needSession);
        mtopRequest.setNeedEcode(request.needEcode);
        // syncRequest blocks until the answer comes, which is why send runs inside doInBackground.
        MtopResponse response = MtopBusiness.build(mtopRequest).syncRequest();
        // A null response or a failed API both give SERVER_FAILURE. Example: retCode C and retMsg
        // M give detail "C : M", and the ResultError message becomes "6: C : M".
        if (response == null || !response.isApiSuccess()) {
            String code = response == null ? "" : response.getRetCode();
            String msg = response == null ? "" : response.getRetMsg();
            throw new ResultException(new ResultError(new NetError(NetError.SERVER_FAILURE, code, code + " : " + msg)));
        }
        byte[] body = response.getBytedata();
        // The body is decoded with the platform's default charset. A missing body, or a missing
        // "data" object, yields an empty JSONObject, so the parser never receives null.
        JSONObject envelope = body == null ? null : JSON.parseObject(new String(body));
        JSONObject data = envelope == null ? null : envelope.getJSONObject("data");
        return data == null ? new JSONObject() : data;
    }
}
