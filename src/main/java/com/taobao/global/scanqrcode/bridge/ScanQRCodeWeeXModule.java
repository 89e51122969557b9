/*
 * Weex module that opens ScanActivity from a Weex page's scan call and returns the result through
 * a JS callback. The JSON options become boolean extras plus a fromWhere marker of FROM_WEEX, and
 * the activity is started from the Weex instance's context. The callback is kept in a static
 * field, which callbackSuccess later invokes with the scanned url. Failures are logged and sent to
 * the callback as an error map.
 */
package com.taobao.global.scanqrcode.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.scanqrcode.main.ScanActivity;
import com.taobao.tmoversea.android.R;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描的Module
 */
public class ScanQRCodeWeeXModule extends WXModule {

    /**
     * Sent as the fromWhere extra so the scan page can tell a Weex caller from a WindVane caller,
     * which sends 1.
     */
    public static final int FROM_WEEX = 2;//从weex跳转来

    public static final String TAG = "ScanQRCodeWeeXModule";
    /**
     * Static and replaced on every scan call, so a result always goes to the latest caller.
     */
    public static JSCallback mCallback ;


    @JSMethod
    public void scan(String param, JSCallback callback) {
        // A null param is only logged; the callback is not invoked and is not stored either.
        if (param == null) {
            Logger.warn("ScanQRCode", TAG, "jsonParams is null!");
            return;
        }
        showScanCodePage(param, callback);
    }

    private void showScanCodePage(String json, JSCallback callbackContext) {
        // Stored before parsing, so a later callbackSuccess still reaches this caller even if the
        // launch below fails.
        mCallback = callbackContext;
        try {
            JSONObject param = JSON.parseObject(json);
            // A flag is true only for the exact string "true"; missing keys read as null and give
            // false.
            boolean closeAbility = TextUtils.equals("true",param.getString("closejumpAbility"));
            boolean onceCallBack = TextUtils.equals("true",param.getString("onceCallBack"));
            boolean pushType=TextUtils.equals("true", param.getString("pushType"));
            Intent intent =new Intent();
            intent.putExtra("closejumpAbility",closeAbility);
            intent.putExtra("onceCallback",onceCallBack);
            intent.putExtra("fromWhere",FROM_WEEX);
            // The instance context is cast to Activity. If it is not one, the exception is caught
            // below.
            final Activity hostActivity = (Activity) mWXSDKInstance.getContext();
            intent.setClass(hostActivity, ScanActivity.class);
            hostActivity.startActivity(intent);
            // pushType true selects the push animation, otherwise the present animation is used.
            if(pushType){
                hostActivity.overridePendingTransition(R.anim.scan_push, R.anim.scan_push);
            }
            else{
                hostActivity.overridePendingTransition(R.anim.scan_present, R.anim.scan_present);
            }
        } catch (Exception e) {
            // Failures are logged and reported to the JS callback as an error entry.
            Logger.error("ScanQRCode", TAG, e);
            if (null != callbackContext) {
                Map<String,Object> error = new HashMap<>(1);
                // String.valueOf turns a null exception message into the text "null", so the map
                // never holds a null value.
                error.put("error", String.valueOf(e.getMessage()));
                callbackContext.invoke(error);
            }
        }
    }

    public static void callbackSuccess(String url) {
        // The result goes out under the "url" key; the call does nothing if no scan callback has
        // been stored.
        Map<String,Object> map=new HashMap<>(1);
        map.put("url",url);
        if (null != mCallback) {
            mCallback.invoke(map);
        }
    }
}
