// Stand-in for the wallet SDK's auth task (com.alipay.sdk.app): the wallet app is not on this device, so an auth ends as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "The wallet is not available");
        result.put("result", "");
        return result;
    }
}
