/*
 * Replaces the JS bridge's request plugin so that send() can answer from a prefetch cache before
 * making a real request. When prefetching is enabled and a cache key can be built,
 * processPrefetchCache reads the entry asynchronously from the Weex storage adapter. A fresh,
 * successful entry goes back to the page through dispatchToMainThread; otherwise the call falls
 * back to the parent send. The caller context is held only weakly, so a page that has gone away
 * gets neither a reply nor a fallback request.
 */
package com.taobao.global.hybrid.h5.plugin.mtop;

import android.os.Looper;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import hybrid.web.container.jsbridge.JsBridgeMethod;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.mtop.wvplugin.MtopWVPlugin;
import com.taobao.weex.WXSDKEngine;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import shared.app.core.network.monitor.PrefetchMonitor;
import shared.app.core.network.prefetch.config.PrefetchConfig;
import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import app.log.Logger;
import app.threads.ThreadPools;
import app.config.online.JsonUtils;

import java.lang.ref.WeakReference;

import mtopsdk.common.util.TBSdkLog;

/**
 * 重写 MtopWVPlugin 类实现自定义逻辑，主要用于实现 Mtop 请求的预拉，通过 Weex 的 localStorage 存储缓存数据，此处会校验缓存是否在有效期内
 */
public class HybridMtopWVPlugin extends MtopWVPlugin {
    public static final String TAG = "HybridMtopWVPlugin";

    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String RESULT = "result";
    public static final String RESULT_OK = "success";

    static {
        ClassLoadRecorder.record(571500105);
    }

    /**
     * Delivers at once when already on the main looper and otherwise hands the callback to the
     * executor from ThreadPools.newMainThreadExecutor; a null reference drops the result.
     */
    private void dispatchToMainThread(WeakReference<WVCallBackContext> wWebViewRef, JSONObject jsonObject) {
        if (wWebViewRef != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback(wWebViewRef, jsonObject);
            } else {
                ThreadPools.newMainThreadExecutor().execute(() -> callback(wWebViewRef, jsonObject));
            }
        }
    }

    private void callback(WeakReference<WVCallBackContext> wWebViewRef, JSONObject jsonObject) {
        // get() returns null once the caller context has been collected, and then the result is
        // dropped.
        WVCallBackContext webView = wWebViewRef.get();
        if (webView != null) {
            webView.success(jsonObject.toString());
        }
    }

    public static void register() {
        // Registers under the parent plugin's name, so bridge calls to "MtopWVPlugin" reach this
        // subclass.
        WVPluginManager.registerPlugin("MtopWVPlugin", HybridMtopWVPlugin.class);
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, "register HybridMtopWVPlugin succeed!");
        }
    }

    /**
     * 发送请求
     *
     * @param webView 调用方上下文
     * @param params  请求参数
     */
    @JsBridgeMethod
    @Override
    public void send(WVCallBackContext webView, String params) {
        if (PrefetchConfig.isEnabled()) {
            // Stays empty if parsing or key building throws, which sends the request down the
            // parent path.
            String cacheKey = "";
            try {
                cacheKey = PrefetchConfig.toCacheKey(PrefetchConfig.toRequestParams(JsonUtils.parseObject(params)));
            } catch (Exception e) {
                Logger.error("Hybrid", TAG, e);
            }
            IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
            // Needs a key, a storage adapter and a caller; this branch returns at once, and on a
            // cache miss the parent send is made later from the storage callback.
            if (!TextUtils.isEmpty(cacheKey) && storageAdapter != null && webView != null) {
                // 读取缓存
                processPrefetchCache(cacheKey, storageAdapter, new WeakReference<>(webView), params);
                return;
            }
        }
        super.send(webView, params);
    }

    /**
     * 处理缓存是否存在、有效，若存在且有效则直接返回对应结果给H5，若不存在或无效则走正常 Mtop 请求
     *
     * @param cacheKey       缓存 KEY
     * @param storageAdapter 本地存储包装类
     * @param wWebViewRef    调用方上下文的弱引用
     * @param params         请求参数
     */
    private void processPrefetchCache(String cacheKey, IWXStorageAdapter storageAdapter, WeakReference<WVCallBackContext> wWebViewRef, String params) {
        // Every path through this callback that does not return a cached reply ends at the
        // fallback request below, including thrown parse errors.
        storageAdapter.getItem(cacheKey, map -> {
            if (map != null && map.containsKey(RESULT)) {
                try {
                    Object result = map.get(RESULT);
                    Object data = map.get(DATA);
                    // Only an entry whose result is "success" and whose data is a String is used;
                    // that data is itself JSON holding a "data" string and a "t" timestamp in the
                    // same milliseconds as currentTimeMillis.
                    if (result instanceof String && TextUtils.equals(String.valueOf(result), RESULT_OK) && data instanceof String) {
                        JSONObject jsonObject = JsonUtils.parseObject((String) data);
                        // 缓存数据
                        String cacheData = (String) jsonObject.get(DATA);
                        // 数据中的时间戳
                        long timestamp = Long.parseLong(jsonObject.getString("t"));
                        // 当前系统时间
                        long currentTimeMillis = System.currentTimeMillis();
                        // With an expiry of 60000, an entry stamped 1000000 is served until the
                        // clock reaches 1060000 inclusive; a missing "t" makes parseLong throw,
                        // which leads to the fallback.
                        if (currentTimeMillis - timestamp <= PrefetchConfig.getExpireMillis() && !TextUtils.isEmpty(cacheData)) {
                            JSONObject cacheJsonObj = JsonUtils.parseObject(cacheData);
                            // 将缓存的数据直接返回给H5
                            cacheJsonObj.put(CODE, "200");
                            cacheJsonObj.put("isFromCache", "0");
                            // 补充 mtop 的 oneWayTime、recDataSize 统计字段
                            try {
                                // The stat block reports zero one-way time and zero received size,
                                // because no network request was made for this reply.
                                JSONObject stat = new JSONObject();
                                cacheJsonObj.put("stat", stat);
                                stat.put("oneWayTime",  0);
                                stat.put("recDataSize", 0);
                            } catch (Exception e) {
                                Logger.error("Hybrid", TAG, e);
                            }
                            // The reply and the hit report happen only on this path, and the
                            // return skips the fallback request.
                            dispatchToMainThread(wWebViewRef, cacheJsonObj);
                            PrefetchMonitor.onCacheHit(cacheKey);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger.error("Hybrid", TAG, e);
                }
            }
            // 缓存未读取到或无效，走正常的 Mtop 请求流程
            WVCallBackContext webView = wWebViewRef.get();
            // The fallback runs on the storage callback's thread; if the page has gone, no request
            // is sent.
            if (webView != null) {
                super.send(webView, params);
            }
        });
    }
}
