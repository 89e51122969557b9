/*
 * Runs LinkedIn OAuth in an in-app web view. signIn builds the authorization URL from the static
 * client id and callback and opens it for a result under request code 1020. onActivityResult reads
 * the "code" extra and hands it to the listener as the token, or reports the "error" extra. Client
 * id and callback are static, so each create call overwrites them for every helper while returning
 * a new instance.
 */
package com.taobao.android.sns4android.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.linkedin.platform.LISessionManager;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.HashMap;
import java.util.Map;

public class LinkedInSignInHelper extends SNSSignInAbstractHelper {

    public static String TAG = "login.LinkedInSignInHelper";

    public static final String SNS_TYPE = "LinkedIn";

    public static final int REQUEST_CODE = 1020;

    public boolean isBindMode = false;

    public static String mClientId;

    public static String mCallback;

    /**
     * Holds the response type and scopes. signIn appends client_id and redirect_uri to it as plain
     * text, without encoding them.
     */
    public static String baseAuth = "https://www.linkedin.com/oauth/v2/authorization?response_type=code&scope=r_liteprofile%20r_emailaddress";

    public Activity mActivity;

    public static LinkedInSignInHelper create(String clientId, String callback) {
        mClientId = clientId;
        mCallback = callback;
        return new LinkedInSignInHelper();
    }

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
        if (activity == null) {
            return;
        }
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_LinkedIn", "Btn_Login");
        mActivity = activity;

        // Open the OAuth authorization page in a web view; the result comes back in onActivityResult
        UrlParam urlParam = new UrlParam();
        urlParam.requestCode = REQUEST_CODE;
        // With client id <id> and callback <cb>, the URL ends in
        // "&client_id=<id>&redirect_uri=<cb>".
        urlParam.url = baseAuth + "&client_id=" + mClientId + "&redirect_uri=" + mCallback;
        urlParam.callback = mCallback;
        ServiceFactory.getService(NavigatorService.class).startWebViewForResult(mActivity, urlParam);
    }

    @Override
    public void signOut(Activity activity) {
    }

    @Override
    public void signOut(Fragment fragment) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 264 is handled. Any other result code gets no callback at all, and
        // inside this branch data is read without a null check.
        if (requestCode == REQUEST_CODE && resultCode == 264) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "T");
                UserTrackAdapter.sendUT("ICBU_Page_Extent_LinkedIn", "GetAuthKey_Result", map);
                if (snsSignInListener != null) {
                    SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                    snsSignInAccount.snsType = SNS_TYPE;
                    // The token is set to the authorization code only when LISessionManager holds
                    // a session. Otherwise onSucceed receives an account whose token is left
                    // unset.
                    if (LISessionManager.getInstance(DataProviderFactory.getApplicationContext())
                            .getSession() != null) {
                        snsSignInAccount.token = code;
                    }
                    snsSignInListener.onSucceed(snsSignInAccount);
                }
            } else {
                // An empty or missing code is treated as failure: the "error" extra is sent to
                // tracking and onError with code -1, and a null error becomes "".
                String error = data.getStringExtra("error");
                Map<String, String> map = new HashMap<>();
                map.put("result", "F");
                UserTrackAdapter.sendUT("ICBU_Page_Extent_LinkedIn", "GetAuthKey_Result", error == null ? "" : error, map);
                SNSSignInListener mListener = snsSignInListener;
                if (mListener != null) {
                    mListener.onError(SNS_TYPE,
                            -1,
                            error == null ? "" : error);
                }

            }
        }
    }

}
