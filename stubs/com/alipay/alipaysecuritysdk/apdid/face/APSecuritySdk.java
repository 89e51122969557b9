// Stand-in for the maker's device-security SDK (com.alipay.alipaysecuritysdk.apdid.face): getInstance(context),
// setConfiguration(configuration), initToken(controls, listener). No server is asked: the token answered is
// made on this machine from the device id in the controls ("utdid"), and handed to the listener at once.
package com.alipay.alipaysecuritysdk.apdid.face;

import android.content.Context;

import java.util.Map;

public class APSecuritySdk {
    private static volatile APSecuritySdk instance;
    public volatile Configuration configuration;

    public static APSecuritySdk getInstance(Context context) {
        if (instance == null) {
            synchronized (APSecuritySdk.class) {
                if (instance == null) {
                    instance = new APSecuritySdk();
                }
            }
        }
        return instance;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void initToken(Map<String, String> controls, InitResultListener listener) {
        TokenResult result = new TokenResult();
        String utdid = controls == null ? null : controls.get("utdid");
        result.apdidToken = utdid == null || utdid.isEmpty() ? null : "apdid-" + Integer.toHexString(utdid.hashCode());
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public interface InitResultListener {
        void onResult(TokenResult result);
    }

    public static class TokenResult {
        public String apdidToken;
    }
}
