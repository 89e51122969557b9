/*
 * Turns a successful remote response into a typed result and hands it to the subclass through
 * onResponse. onSuccess either converts on the thread that delivered the callback or posts the
 * conversion to the computation pool, depending on isUIThread. Responses of the
 * LazMtopResponseResult type have their JSON data mapped onto the class a subclass names as R. Any
 * other response is read for a "splashDatas" array. Any conversion failure leaves the result null,
 * but onResponse is still called. Error and system-error callbacks are only logged and never reach
 * onResponse.
 */
package com.taobao.global.splash.splash.mtop;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazMtopResponseResult;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.config.online.JsonUtils;
import lib.app.modules.splash.core.remote.model.MaterialData;
import lib.app.modules.splash.core.remote.model.MaterialListResponse;
import app.threads.Threads;
import app.log.Logger;

import java.lang.reflect.ParameterizedType;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class IRemoteObjectListener<R> implements IRemoteBaseListener {
    public static final String TAG = "IRemoteObjectListener";
    /**
     * 默认处理的回调线程是否为主线程，默认是
     */
    public boolean isUIThread = true;

    @SuppressWarnings("unchecked")
    private Class<R> getRClass() throws InstantiationException, IllegalAccessException {
        // Works only when the runtime class directly extends this one with a concrete type
        // argument. For example, new IRemoteObjectListener<Foo>() {} resolves to Foo. Otherwise
        // the ParameterizedType cast throws, which resultWithThread catches, leaving the result
        // null.
        return (Class<R>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private void resultWithThread(final MtopResponse response, final BaseOutDo baseOutDo) {
        // Starts as null so that onResponse still runs, with null, when the data is missing or
        // parsing fails.
        R result = null;
        try {
            if (baseOutDo instanceof LazMtopResponseResult) {
                // The data object is cast to a fastjson JSONObject before being mapped onto R.
                result = ((JSONObject) baseOutDo.getData()).toJavaObject(getRClass());
            } else {
                // Other responses only yield a MaterialListResponse built from "splashDatas". The cast
                // is unchecked, so R must accept that type.
                org.json.JSONObject originObj = response.getDataJsonObject();
                // Without a "splashDatas" key the result stays null.
                if (originObj != null && originObj.has("splashDatas")) {
                    MaterialListResponse res = new MaterialListResponse();
                    res.materials = JsonUtils.parseArray(originObj.getString("splashDatas"), MaterialData.class);
                    result = (R) res;
                }
            }
        } catch (Exception e) {
            // The failure is only logged, and execution falls through to onResponse with a null
            // result.
            Logger.error("Splash", TAG, "Failed to resultWithThread", e);
        } catch (Throwable e) {
        }
        onResponse(response, result);
    }

    public boolean isUIThread() {
        return isUIThread;
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Only logs the error, so subclasses get no callback on request failure.
        Logger.warn("Splash", TAG, "onError");
    }

    @Override
    public void onSuccess(int i, final MtopResponse response, final BaseOutDo baseOutDo, Object o) {
        // When true, conversion and onResponse run synchronously on the calling thread. When
        // false, both run on a pool thread, so onResponse must not touch views directly.
        if (isUIThread) {
            resultWithThread(response, baseOutDo);
        } else {
            Threads.computationPool().execute(new Runnable() {
                @Override
                public void run() {
                    resultWithThread(response, baseOutDo);
                }
            });
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        Logger.warn("Splash", TAG, "onSystemError");
    }

    public abstract void onResponse(MtopResponse mtopResponse, R object);

    /**
     * The flag is read when onSuccess fires, so it must be set before the response arrives.
     */
    public void setUIThread(boolean isUIThread) {
        this.isUIThread = isUIThread;
    }
}
