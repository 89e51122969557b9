/*
 * Lets a page turn a native-back hook on or off with two actions. Each stores Boolean.TRUE or
 * Boolean.FALSE as a tag under R.id.key_native_hook_enable on the calling web view's view. That
 * tag is the only state these actions change.
 */
package com.taobao.global.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.taobao.tmoversea.android.R;

/**
 * windVane plugin of web app interface
 *
 */
public class WebAppInterfaceWVPlugin extends WVApiPlugin {

    public static final String PLUGIN_NAME = "WebAppInterface";

    public static final String ACTION_ENABLE_NATIVE_BACK = "enableHookNativeBack";

    public static final String ACTION_DISABLE_NATIVE_BACK = "disableHookNativeBack";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_ENABLE_NATIVE_BACK.equals(action)) {
            this.enableNativeBack(callback);
            return true;

        } else if (ACTION_DISABLE_NATIVE_BACK.equals(action)) {
            this.disableNativeBack(callback);
            return true;
        }
        return false;
    }

    private void enableNativeBack(WVCallBackContext callback) {
        // When the callback, its web view or the view is missing, the method returns without
        // replying, so the page's callback never fires.
        if (callback == null || callback.getWebview() == null || callback.getWebview().getView() == null) {
            return;
        }
        callback.getWebview().getView().setTag(R.id.key_native_hook_enable, Boolean.TRUE);
        callback.success();
    }

    private void disableNativeBack(WVCallBackContext callback) {
        // Same guard as enableNativeBack: a missing callback, web view or view means no tag change
        // and no reply.
        if (callback == null || callback.getWebview() == null || callback.getWebview().getView() == null) {
            return;
        }
        callback.getWebview().getView().setTag(R.id.key_native_hook_enable, Boolean.FALSE);
        callback.success();
    }
}
