package com.taobao.global.hybrid.weex;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

import app.hybrid.core.route.result.ActivityResultHandler;

/**
 * For a Weex page what ActivityResultHandler is for a web page: the result of a screen the page
 * opened to get an answer (its "result" extra) goes to the page as the same global event, with the
 * result code. Other results are left to the page's modules.
 */
public final class ActivityResultHelper {
    private ActivityResultHelper() {
    }

    public static boolean handleWeexResult(int resultCode, Intent data, WXSDKInstance instance) {
        if (data == null || instance == null || !data.hasExtra(ActivityResultHandler.EXTRA_RESULT)) {
            return false;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("resultCode", resultCode);
        params.put("result", data.getStringExtra(ActivityResultHandler.EXTRA_RESULT));
        instance.fireGlobalEventCallback(ActivityResultHandler.EVENT, params);
        return true;
    }
}
