/*
 * Runs a QQ login through the Tencent SDK. create stores the app id and builds a static Tencent
 * instance, so the last create call sets it for every helper. signIn checks the network and that
 * instance, then starts login with scope "all" using a fresh QQLoginListener. The host must
 * forward onActivityResult so that the SDK's result for request code 11101 reaches that listener.
 * Its onComplete reads access_token and openid into an SNSSignInAccount, while errors go through
 * errorBack with code -1.
 */
package com.taobao.android.sns4android.qq;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.tmoversea.android.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class QQSignInHelper extends SNSSignInAbstractHelper {

    public static final String TAG    = "login.QQ";

    public static String        SNS_TYPE = "qq";

    public QQLoginListener     mListener;

    /**
     * Shared by all helpers. It stays null if createInstance threw, and signIn then reports code
     * -2.
     */
    public static Tencent       mTencent;

    public static String        mAppId;

    public static QQSignInHelper create(String QQ_APP_ID, String callback) {
        mAppId = QQ_APP_ID;
        // Any Throwable, Errors included, is only printed, and a helper is still returned with
        // mTencent possibly null.
        try {
            mTencent = Tencent.createInstance(QQ_APP_ID,
                                              DataProviderFactory.getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new QQSignInHelper();
    }

    public boolean isBindMode = false;

    @Override
    public void setBindMode(boolean bindMode) {
        isBindMode = bindMode;
    }

    @Override
    public void auth(Activity activity, SNSSignInListener snsSignInListener) {
        this.snsSignInListener = snsSignInListener;
        signIn(activity);
    }

    @Override
    public void signIn(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            signIn(fragment.getActivity());
        }
    }

    @Override
    public void signIn(Activity activity) {
        // The tracking event is sent before the checks, so taps made while offline or without an
        // SDK instance are still counted.
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_QQ", "Btn_Login");
        if (!NetworkUtil.isNetworkConnected()) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(
                    SNS_TYPE,
                    -1,
                    DataProviderFactory.getApplicationContext().getString(
                        R.string.aliuser_network_error));
            }
            return;
        }

        if (mTencent == null) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(
                    SNS_TYPE,
                    -2,
                    DataProviderFactory.getApplicationContext().getString(
                        R.string.aliuser_SNS_platform_auth_fail));
            }
            return;
        }

        // A new listener is made on each call, and onActivityResult forwards results to the most
        // recent one.
        mListener = new QQLoginListener();
        // If the SDK session is already valid, neither login nor any listener callback happens.
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", mListener);
        }
    }

    @Override
    public void signOut(Activity activity) {
        // Both signOut overloads log out through the application context and ignore their
        // argument.
        if (mTencent != null) {
            mTencent.logout(DataProviderFactory.getApplicationContext());
        }
    }

    @Override
    public void signOut(Fragment fragment) {
        if (mTencent != null) {
            mTencent.logout(DataProviderFactory.getApplicationContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: request code of the QQ login activity
        if (requestCode == 11101) {
            // mListener is null if signIn returned early before creating a listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }
    }

    /**
     * Shared failure path for SDK errors and unreadable success responses: it sends the F tracking
     * event, then onError with code -1 and the auth-fail text.
     */
    private void errorBack() {
        Map<String, String> map = new HashMap<>();
        map.put("result", "F");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_QQ", "GetAuthKey_Result", map);
        if (snsSignInListener != null) {
            snsSignInListener.onError(
                SNS_TYPE,
                -1,
                DataProviderFactory.getApplicationContext().getString(
                    R.string.aliuser_SNS_platform_auth_fail));
        }
    }

    public class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                // The cast or getString throws when the response is not a JSONObject or lacks a
                // key. For example, a response with access_token but no openid ends in errorBack
                // rather than onSucceed.
                JSONObject json = (JSONObject) response;
                SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                snsSignInAccount.token = json.getString("access_token");
                snsSignInAccount.userId = json.getString("openid");
                snsSignInAccount.snsType = SNS_TYPE;
                Map<String, String> map = new HashMap<>();
                map.put("result", "T");
                UserTrackAdapter.sendUT("ICBU_Page_Extent_QQ", "GetAuthKey_Result", map);
                if (snsSignInListener != null) {
                    snsSignInListener.onSucceed(snsSignInAccount);
                }
            } catch (Exception e) {
                errorBack();
            }
        }

        @Override
        public void onError(UiError uiError) {
            errorBack();
        }

        @Override
        public void onCancel() {
            if (snsSignInListener != null) {
                snsSignInListener.onCancel(SNS_TYPE);
            }
        }
    }
}
