// Stand-in for the social sign-in module's entry (com.taobao.android.sns4android): keeps the app's platform settings; no social platform's app or server is reachable here, so a sign-in tells the user it is not available and signs nobody in.
package com.taobao.android.sns4android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.ali.user.mobile.model.SNSPlatform;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SNSAuth {
    private static final Map<SNSPlatform, SNSConfig> CONFIGS = new ConcurrentHashMap<>();

    private SNSAuth() {
    }

    public static void init(SNSConfig config) {
        if (config != null && config.platform != null) {
            CONFIGS.put(config.platform, config);
        }
    }

    public static void init(SNSPlatform platform, String appId, String appSecret) {
        if (platform == null) {
            return;
        }
        SNSConfig config = new SNSConfig();
        config.platform = platform;
        config.app_id = appId;
        config.appsecret = appSecret;
        CONFIGS.put(platform, config);
    }

    public static SNSConfig getConfig(SNSPlatform platform) {
        return platform == null ? null : CONFIGS.get(platform);
    }

    public static void signIn(SNSPlatform platform, Fragment fragment) {
        Context context = fragment == null ? null : fragment.getContext();
        Log.w("SNSAuth", "sign-in with " + platform + " is not available");
        if (context != null && platform != null) {
            Toast.makeText(context, "Sign-in with " + platform.getPlatform() + " is not available", Toast.LENGTH_SHORT).show();
        }
    }

    public static void onActivityResult(SNSPlatform platform, int requestCode, int resultCode, Intent data) {
    }
}
