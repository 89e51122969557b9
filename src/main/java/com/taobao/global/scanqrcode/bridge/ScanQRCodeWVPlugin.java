/*
 * WindVane bridge that opens ScanActivity when a web page calls the "scan" action. The JSON
 * parameters are turned into boolean extras, together with a fromWhere marker of FROM_H5. The
 * caller's callback is kept in a static field, and callbackSuccess later uses it to send the
 * scanned url back to the page. A parse failure reports an error through that same callback.
 */
package com.taobao.global.scanqrcode.bridge;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.scanqrcode.main.ScanActivity;
import com.taobao.tmoversea.android.R;

import com.alibaba.fastjson.JSON;

/**
 * 扫描的插件
 */
public class ScanQRCodeWVPlugin extends WVApiPlugin {
    /**
     * Static and shared between showScanCodePage and callbackSuccess. Each scan request overwrites
     * it, so only the most recent caller receives the result.
     */
    public static WVCallBackContext mCallback ;

    /**
     * Passed to ScanActivity as the fromWhere extra; the Weex module sends 2 for the same extra.
     */
    public static final int FROM_H5 = 1;//从h5跳转来
    public static final String ACTION_SCAN = "scan"; //扫描二维码的Action

    /**
     * The callback is stored before parsing, so the catch block below can report through it.
     */
    private void showScanCodePage(String json, WVCallBackContext callbackContext) {
        mCallback = callbackContext;
        try {
            JSONObject param = JSON.parseObject(json);
            // A flag is true only when its value is exactly the string "true"; a missing key gives
            // null, which compares false.
            boolean closeAbility = TextUtils.equals("true",param.getString("closejumpAbility"));
            boolean onceCallBack = TextUtils.equals("true",param.getString("onceCallBack"));
            boolean pushType=TextUtils.equals("true", param.getString("pushType"));
            Intent intent =new Intent();
            intent.putExtra("closejumpAbility",closeAbility);
            intent.putExtra("onceCallback",onceCallBack);
            intent.putExtra("fromWhere",FROM_H5);
            intent.setClass(mContext, ScanActivity.class);
            // If mContext is not an Activity, no page is opened and the callback is neither
            // resolved nor failed.
            if(mContext instanceof Activity) {
                ((Activity) mContext).startActivity(intent);
                // pushType chooses between the push animation and the present animation; each
                // animation is used for both enter and exit.
                if(pushType){
                    ((Activity) mContext).overridePendingTransition(R.anim.scan_push, R.anim.scan_push);
                }
                else{
                    ((Activity) mContext).overridePendingTransition(R.anim.scan_present, R.anim.scan_present);
                }
            }
        } catch (Exception e) {
            // Reached when parsing or launching throws, for example when json is malformed and
            // param ends up null.
            mCallback.error();
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Only the "scan" action is handled; any other action returns false, so the plugin reports
        // it as not handled.
        if (ACTION_SCAN.equals(action)) {
            showScanCodePage(params, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * Wraps the scanned url under the "url" key. It does nothing if no scan was requested since
     * the class loaded.
     */
    public static void callbackSuccess(String url) {
        WVResult wvResult = new WVResult();
        wvResult.addData("url", url);
        if (null != mCallback) {
            mCallback.success(wvResult);
        }
    }

}
