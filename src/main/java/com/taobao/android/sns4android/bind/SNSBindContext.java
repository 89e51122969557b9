/*
 * Holds process-wide bind state in static fields: a weakly held activity and two untyped
 * callbacks. It also turns an activity result for the OPEN_TAOBAO request into a call on the
 * stored AuthCallback. loginCallback has to be set before onActivityResult runs for any outcome to
 * be delivered.
 */
package com.taobao.android.sns4android.bind;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.taobao.android.sns4android.AuthCallback;

import java.lang.ref.WeakReference;

public class SNSBindContext {
    /**
     * Weakly held so a finished activity can still be collected, and volatile so a new reference
     * is seen across threads.
     */
    public static volatile WeakReference<Activity> activity;
    /**
     * Cast to AuthCallback on every onActivityResult call, before the request code is checked, so
     * it must hold an AuthCallback or null.
     */
    public static volatile Object loginCallback;
    public static volatile Object sBindCallback;

    public static void setActivity(Activity activity) {
        SNSBindContext.activity = new WeakReference<>(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AuthCallback callback = (AuthCallback) loginCallback;
        if (requestCode == AuthMiddleActivity.OPEN_TAOBAO && callback != null) {
            // Cancel maps to 1007, any other code or OK without data to 1008.
            if (resultCode != Activity.RESULT_OK || data == null) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    onLoginFailure("E_TB_LOGIN_CANCEL", callback, 1007);
                } else {
                    onLoginFailure("E_TB_LOGIN_FAILURE", callback, 1008);
                }
            } else {
                if (callback != null) {
                    SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                    // The token is the "result" extra, which is null if the returning activity did
                    // not set it.
                    snsSignInAccount.token = data.getStringExtra("result");
                    callback.onSuccess(snsSignInAccount);
                }
            }
        }

    }

    /**
     * Passes the numeric code first and the string code second, and does nothing when the callback
     * is null.
     */
    public static void onLoginFailure(String errorCode, AuthCallback callback, int code) {
        if (callback != null) {
            callback.onFail(code, errorCode);
        }
    }
}
