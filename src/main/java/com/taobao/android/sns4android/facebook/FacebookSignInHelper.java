/*
 * Runs Facebook login through the SDK's shared LoginManager and turns the result into an
 * SNSSignInAccount for the stored SNSSignInListener. The constructor registers this object as the
 * login callback on a fresh CallbackManager, so the host must pass activity results to
 * onActivityResult for onSuccess, onCancel or onError to fire. signIn checks the network, logs out
 * any cached profile, then asks for the public_profile and email permissions. On success the
 * token's user id and token go into the account, and an asynchronous Graph "me" request adds the
 * email before onSucceed is called.
 */
package com.taobao.android.sns4android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.tmoversea.android.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FacebookSignInHelper extends SNSSignInAbstractHelper implements FacebookCallback<LoginResult> {

    public static final String SNS_TYPE = "Facebook";
    public static final String TAG = "loginsdk.FacebookSignInHelper";
    /**
     * Holds this instance's login results until onActivityResult hands them over; without that
     * forwarding none of the FacebookCallback methods run.
     */
    public CallbackManager mCallbackManager;

    public boolean isBindMode = false;

    public FacebookSignInHelper() {
        // Registration happens at construction, before any signIn, so a login started later
        // already has this object as its callback.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }

    public static FacebookSignInHelper create() {
        return new FacebookSignInHelper();
    }

    @Override
    public void auth(Activity activity, SNSSignInListener snsSignInListener) {
        // The listener is stored before signIn so that signIn's offline error and every later
        // callback reach it.
        this.snsSignInListener = snsSignInListener;
        signIn(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG, "onActivityResult, requestCode=" + requestCode + ", " + "resultCode=" + resultCode + "," +
            "data:" + data + ", currentAccessToken=" + AccessToken.getCurrentAccessToken());
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        TLogAdapter.i(TAG, "onCancel,currentAccessToken: " + AccessToken.getCurrentAccessToken());
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        SNSSignInListener snsSignInListener = this.snsSignInListener;
        if (snsSignInListener != null) snsSignInListener.onCancel(SNS_TYPE);
    }

    @Override
    public void onError(FacebookException error) {
        // A null error or an empty message both leave errorMsg empty, and the listener then gets
        // the localized login-failure text instead; the error code is always -1.
        String errorMsg = (error == null ? "" : error.getMessage());
        TLogAdapter.i(TAG, "onError,error: " + errorMsg + ",currentAccessToken: " + AccessToken.getCurrentAccessToken());

        // 埋点
        HashMap<String,String> map = new HashMap<>();
        map.put("result", "F");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_FaceBook", "GetAuthKey_Result", errorMsg, map);

        SNSSignInListener snsSignInListener = this.snsSignInListener;
        if (snsSignInListener != null) {
            snsSignInListener.onError(SNS_TYPE,-1,
                    (TextUtils.isEmpty(errorMsg) ?
                            DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_facebook_login_fail)
                            : errorMsg));
        }
    }

    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }

    @Override
    public void signIn(Fragment fragment) {
        // A null fragment returns with no listener callback at all.
        if (fragment == null) return;
        signIn(fragment.getActivity());
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_FaceBook", "Btn_Login");
        // When offline, the listener gets the localized network error and the Facebook SDK is
        // never called.
        if (!NetworkUtil.isNetworkConnected()) {
            SNSSignInListener snsSignInListener = this.snsSignInListener;
            if (snsSignInListener != null) {
                snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
            return;
        }
        TLogAdapter.i(TAG, "login start ... fragment,currentAccessToken:" +
                AccessToken.getCurrentAccessToken());
        // A cached profile is logged out first so the new login starts from a signed-out state.
        if (Profile.getCurrentProfile() != null) signOut(activity);
        // Request the public profile and e-mail permissions.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void signOut(Activity activity) {
        TLogAdapter.i(TAG, "logout start...fragment, currentAccessToken: " +
                AccessToken.getCurrentAccessToken());
        // Both signOut overloads ignore their argument and only log out of the shared
        // LoginManager.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void signOut(Fragment fragment) {
        TLogAdapter.i(TAG, "logout start...fragment, currentAccessToken: " +
                AccessToken.getCurrentAccessToken());
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onSuccess(LoginResult result) {
        TLogAdapter.i(TAG, "onSuccess, loginResult: " + result + ", currentAccessToken: " + AccessToken.getCurrentAccessToken());

        // 埋点
        HashMap<String,String> map = new HashMap<>();
        map.put("result", "T");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_FaceBook", "GetAuthKey_Result", map);

        // The "T" tracking event is already sent, so a null token sends "T" and then, through
        // onError, also "F".
        AccessToken accessToken = result.getAccessToken();
        if (accessToken == null) {
            onError(new FacebookException("AccessToken is null!"));
            return;
        }
        // With no listener, no Graph request is made and the result is dropped.
        if (snsSignInListener != null) {
            final SNSSignInAccount account = new SNSSignInAccount();
            account.snsType = SNS_TYPE;
            account.userId = accessToken.getUserId();
            account.token = accessToken.getToken();
            GraphRequest request = GraphRequest.newMeRequest(
                    result.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                // optString gives an empty string when the user withheld email; if
                                // object is null the exception is caught, email stays unset and
                                // onSucceed still runs.
                                account.email = object.optString("email"); // 邮箱
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            SNSSignInListener snsSignInListener = FacebookSignInHelper.this.snsSignInListener;
                            if (snsSignInListener != null) {
                                snsSignInListener.onSucceed(account);
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // Only email is read from the response; id and name are requested but unused here.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            // The request runs asynchronously, so onSucceed arrives later from onCompleted, after
            // onSuccess has returned.
            request.executeAsync();
        }
    }

}
