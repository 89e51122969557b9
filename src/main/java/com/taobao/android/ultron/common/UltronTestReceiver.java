/*
 * Keeps one request interceptor in the static field interceptor and builds it either from switch
 * URI parameters or from a broadcast. handleMtopIntercept reads the URI. Depending on isOpen, it
 * either passes the current interceptor to f.a.u.c_2.b or builds a new one, and isHeader takes
 * priority over isGrey. addHeaderInterceptor and addGreyInterceptor first pass any existing
 * interceptor to f.a.u.c_2.b, then store a new a_2 and pass it to f.a.u.c_2.a, so each call
 * replaces the one before. onReceive does the header setup from intent extras, with isSingle set,
 * once DebugGate allows it.
 */
package com.taobao.android.ultron.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import e.a.b0.c_2;

import f.a.u.a_2;
import f.a.u.b_2;

import app.runtime.framework.tools.debug.DebugGate;
import com.taobao.android.ultron.common.utils.UnifyLog;

import java.util.concurrent.Future;

import mtopsdk.common.util.StringUtils;

/**
 * 测试广播接收类, debug模式下根据收到的参数为mtop请求添加header
 */
public class UltronTestReceiver extends BroadcastReceiver {

    private static final String TAG = "UltronTestReceiver";


    /**
     * Shared by all methods here; it still refers to the last interceptor after f.a.u.c_2.b has
     * been called with it, whether by closing, replacing or isSingle.
     */
    public static a_2 interceptor;
    public static a_2 getInterceptor() {
        return interceptor;
    }

    public static void addHeaderInterceptor(final String api, final String headerKey, final String headerValue, final boolean isSingle) {
        if (interceptor != null) {
            f.a.u.c_2.b(interceptor);
        }
        interceptor = new a_2() {
            @Override
            public Future<?> a(b_2 chain) {
                c_2 mtopRequest = chain.a();
                Object responseCallback = chain.callback();
                // Only requests whose q() text contains api get the header; all others go to
                // chain.b unchanged, with the original callback.
                if (mtopRequest.q().contains(api)) {
                    mtopRequest = chain.a().toBuilder().addHeader(headerKey, headerValue).build();
                    UnifyLog.e(TAG, "finish add header");
                    // With isSingle, the interceptor passes itself to f.a.u.c_2.b after the first
                    // matching request, and that request still gets the header.
                    if (isSingle) {
                        f.a.u.c_2.b(this);
                        UnifyLog.e(TAG, "remove Interceptor");
                    }
                }
                return chain.b(mtopRequest, responseCallback);
            }
        };
        f.a.u.c_2.a(interceptor);
        UnifyLog.e(TAG, "add Interceptor");
    }

    public static void addGreyInterceptor(final String passtoken, final String tbEagleeyexGray, final String tbEagleeyexT, final boolean isSingle) {
        if (interceptor != null) {
            f.a.u.c_2.b(interceptor);
        }
        // Unlike the header interceptor, this one touches every request and adds only the values
        // that are non-empty.
        interceptor = new a_2() {
            @Override
            public Future<?> a(b_2 chain) {
                c_2 mtopRequest = chain.a();
                Object responseCallback = chain.callback();
                c_2.Builder builder = mtopRequest.toBuilder();

                if (!StringUtils.isEmpty(passtoken)) {
                    builder.addParam("passtoken", passtoken);
                }
                if (!StringUtils.isEmpty(tbEagleeyexGray)) {
                    builder.addParam("tb_eagleeyex_gray", tbEagleeyexGray);
                }
                if (!StringUtils.isEmpty(tbEagleeyexT)) {
                    builder.addParam("tb_eagleeyex_t", tbEagleeyexT);
                }

                UnifyLog.e(TAG, "finish add grey");
                if (isSingle) {
                    f.a.u.c_2.b(this);
                    UnifyLog.e(TAG, "remove Interceptor");
                }
                return chain.b(builder.build(), responseCallback);
            }
        };
        f.a.u.c_2.a(interceptor);
        UnifyLog.e(TAG, "add Interceptor");
    }

    public static String handleMtopIntercept(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (uri.getQueryParameter("mtopIntercept") == null) {
            return null;
        }
        String isOpen = uri.getQueryParameter("isOpen");
        // The test is "true".contains(isOpen), so any part of "true", such as "t" or "rue", counts
        // as open, while "TRUE" counts as closed; isHeader and isGrey follow the same rule.
        boolean isOpen2 = isOpen != null && Boolean.TRUE.toString().contains(isOpen);

        if (!isOpen2) {
            // The field is not cleared here, so a later replacement passes the same interceptor to
            // f.a.u.c_2.b again.
            if (interceptor != null) {
                f.a.u.c_2.b(interceptor);
            }
            return "mtop拦截已关闭";
        }

        String header = uri.getQueryParameter("isHeader");
        boolean isHeader = header != null && Boolean.TRUE.toString().contains(header);
        String api = uri.getQueryParameter("api");
        String headerKey = uri.getQueryParameter("headerKey");
        String headerValue = uri.getQueryParameter("headerValue");
        // Only the requested branch is validated; on failure nothing is built and the current
        // interceptor stays in place.
        if (isHeader && (isParamMissing(api, "api") || isParamMissing(headerKey, "headerKey") || isParamMissing(headerValue, "headerValue"))) {
            return "mtop拦截 参数不正确";
        }
        // Example: mtopIntercept=1&isOpen=true&isHeader=true&api=x&headerKey=k&headerValue=v
        // builds a header interceptor for x that keeps applying after the first match, because
        // isSingle is false.
        if (isHeader) {
            addHeaderInterceptor(api, headerKey, headerValue, false);
            return "mtop拦截已添加header, \n" + "api: " + api + "\n" + ",headerKey: " + headerKey + "\n" + ",headerValue: " + headerValue;
        }

        String grey = uri.getQueryParameter("isGrey");
        boolean isGrey = grey != null && Boolean.TRUE.toString().contains(grey);
        String passtoken = uri.getQueryParameter("passtoken");
        String tbEagleeyexGray = uri.getQueryParameter("tb_eagleeyex_gray");
        String tbEagleeyexT = uri.getQueryParameter("tb_eagleeyex_t");
        if (isGrey && (isParamMissing(passtoken, "passtoken") || isParamMissing(tbEagleeyexGray, "tbEagleeyexGray") || isParamMissing(tbEagleeyexT, "tbEagleeyexT"))) {
            return "灰度拦截 参数不正确";
        }
        if (isGrey) {
            addGreyInterceptor(passtoken, tbEagleeyexGray, tbEagleeyexT, false);
            return "mtop拦截已添加grey环境, \n" + "passtoken: " + passtoken + "\n" + ",tbEagleeyexGray: " + tbEagleeyexGray + "\n" + ",tbEagleeyexT: " + tbEagleeyexT;
        }

        // Reached when isOpen holds but neither isHeader nor isGrey does; the current interceptor
        // is left as it was.
        return "无有效参数";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //非debug环境，不做处理
        if (!DebugGate.isEnabled(context)) {
            return;
        }

        UnifyLog.e(TAG, "onReceive " + TAG);

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            UnifyLog.e(TAG, "extra is null");
            return;
        }
        String api = bundle.getString("api");
        String headerKey = bundle.getString("headerKey");
        String headerValue = bundle.getString("headerValue");

        if (isParamMissing(api, "api") || isParamMissing(headerKey, "headerKey") || isParamMissing(headerValue, "headerValue")) {
            return;
        }

        // Broadcast headers pass isSingle as true, so they apply to one matching request only.
        addHeaderInterceptor(api, headerKey, headerValue, true);
    }

    public static boolean isParamMissing(String param, String hint) {
        // Null and zero-length text are treated alike, and the hint names the missing parameter in
        // the log.
        if (TextUtils.isEmpty(param)) {
            UnifyLog.e(TAG, hint + " is empty");
            return true;
        }
        return false;
    }
}
