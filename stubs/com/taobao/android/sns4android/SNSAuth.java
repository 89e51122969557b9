// Stand-in for the social sign-in module's entry (com.taobao.android.sns4android): keeps the app's platform
// settings, makes each platform's helper (the module's SNSHelperFactory) and signs in with the account the
// platform's SDK answers, through the sign-in core (LoginController.snsLogin); the sign-in screen closes
// on success. A platform's failure is told to the user; a cancel is silent.
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.ali.user.mobile.model.SNSPlatform;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.taobao.android.sns4android.factory.SNSHelperFactory;
import com.taobao.login4android.login.LoginController;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SNSAuth {
    private static final String TAG = "SNSAuth";
    private static final Map<SNSPlatform, SNSConfig> CONFIGS = new ConcurrentHashMap<>();

    private SNSAuth() {
    }

    public static void init(SNSConfig config) {
        if (config != null && config.platform != null) {
            CONFIGS.put(config.platform, config);
            SNSHelperFactory.createSignInHelper(config.platform, config.app_id, config.appsecret, config.callback,
                    new SignInListener(null));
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
        init(config);
    }

    public static SNSConfig getConfig(SNSPlatform platform) {
        return platform == null ? null : CONFIGS.get(platform);
    }

    public static void signIn(SNSPlatform platform, Fragment fragment) {
        if (platform == null || fragment == null) {
            return;
        }
        SNSHelperFactory.signIn(fragment, platform, new SignInListener(fragment.getActivity()));
    }

    public static void onActivityResult(SNSPlatform platform, int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            SNSHelperFactory.onActivityResult(platform, requestCode, resultCode, data);
        }
    }

    /** Signs in with what the platform answered; the screen the sign-in started from closes on success. */
    static final class SignInListener implements SNSSignInListener {
        private final WeakReference<Activity> screen;

        SignInListener(Activity screen) {
            this.screen = new WeakReference<>(screen);
        }

        @Override
        public void onSucceed(SNSSignInAccount account) {
            signIn(account.snsType, account.userId, account.token, account.email);
        }

        @Override
        public void onSNSAuthSuccess(SNSAuthToken token) {
            signIn(token.type, null, token.accessToken, null);
        }

        private void signIn(String type, String userId, String token, String email) {
            LoginController.getInstance().snsLogin(type, userId, token, email, new LoginController.LoginResultCallback() {
                @Override
                public void onSuccess() {
                    Activity activity = screen.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void onFail(String code, String message) {
                    tell(message);
                }
            });
        }

        @Override
        public void onError(String type, int code, String message) {
            Log.w(TAG, "sign-in with " + type + " failed: " + code + " " + message);
            tell(message);
        }

        @Override
        public void onCancel(String type) {
            Log.i(TAG, "sign-in with " + type + " cancelled");
        }

        private void tell(String message) {
            Context context = screen.get();
            if (context != null && message != null && !message.isEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
