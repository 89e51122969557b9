/*
 * Runs a LINE login through the LINE SDK. signIn checks the network, then starts the SDK's login
 * activity with the stored client ID under request code 9002. onActivityResult turns the returned
 * result into an SNSSignInAccount holding the access token and LINE user id, or into a cancel or
 * error callback. auth stores the listener before starting, so callbacks only arrive when a
 * listener was set. Each result also sends a GetAuthKey_Result tracking event marked T or F.
 */
package com.taobao.android.sns4android.line;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.tmoversea.android.R;

import java.util.HashMap;
import java.util.Map;

public class LineSignInHelper extends SNSSignInAbstractHelper {

    public static String TAG = "login.line";

    /** line登录 */
    public static final int REQUEST_CODE = 9002;
    public static String   SNS_TYPE = "Line";

    /**
     * Shared instance built by create on its first call only, so any later clientID passed to
     * create is ignored.
     */
    public static LineSignInHelper mLineSignInHelper = null;

    public String mClientID;

    public LineSignInHelper(String clientID) {
        TLogAdapter.i(TAG, "clientID -> " + clientID);
        mClientID = clientID;
    }

    public synchronized static LineSignInHelper create(String clientID) {
        if (mLineSignInHelper == null) {
            mLineSignInHelper = new LineSignInHelper(clientID);
        }
        return mLineSignInHelper;
    }

    public boolean isBindMode = false;

    @Override
    public void setBindMode(boolean bindMode) {
        isBindMode = bindMode;
    }

    @Override
    public void auth(Activity activity, SNSSignInListener snsSignInListener) {
        // The listener is stored before signIn runs, so that both the offline error inside signIn
        // and the later onActivityResult can report to it.
        this.snsSignInListener = snsSignInListener;
        signIn(activity);
    }

    @Override
    public void signIn(Activity activity) {
        // A null activity returns silently and no callback is made.
        if (activity == null) {
            return;
        }
        // When offline the SDK is never started and the listener gets code -1 with the network
        // error text.
        if (!NetworkUtil.isNetworkConnected()) {
            if( snsSignInListener != null){
            	snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(
	                R.string.aliuser_network_error));
            }
            return;
        }

        // Exceptions while building or starting the login intent are only printed, so the listener
        // hears nothing in that case.
        try {
            Intent lineLoginIntent = LineLoginApi.getLoginIntent(activity,
                                                                                      mClientID);
            activity.startActivityForResult(lineLoginIntent, REQUEST_CODE);
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void signIn(Fragment fragment) {
        // Only the Fragment entry sends the login button tracking event before delegating to the
        // Activity overload.
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Line", "Btn_Login");
        signIn(fragment.getActivity());
    }

    @Override
    public void signOut(Activity activity) {
    }

    @Override
    public void signOut(Fragment fragment) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG,
                      "onActivityResult,requestCode = " + requestCode +
                      ", resultCode: " + resultCode + ", data" +
                      data);

        // Results for other request codes are ignored, so this method can be called for every
        // activity result.
        if (requestCode == REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS and CANCEL get their own branches, and every other response code goes to the
            // error branch with code -2.
            switch (result.getResponseCode()) {
            case SUCCESS:
                // Login successful
                LineCredential lineCredential = result.getLineCredential();
                LineProfile lineProfile = result.getLineProfile();
                String accessToken = lineCredential.getAccessToken().getAccessToken();
                Map<String, String> map = new HashMap<>();
                map.put("result", "T");
                UserTrackAdapter.sendUT("ICBU_Page_Extent_Line", "GetAuthKey_Result",
                    map);
                SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                snsSignInAccount.token = accessToken;
                snsSignInAccount.snsType = SNS_TYPE;
                snsSignInAccount.userId = lineProfile.getUserId();
                if (snsSignInListener != null) {
                    snsSignInListener.onSucceed(snsSignInAccount);
                }
                break;

            case CANCEL:
                failUT();
                // Login canceled by user
                if (snsSignInListener != null) {
                    snsSignInListener.onCancel(SNS_TYPE);
                }
                break;

            default:
                failUT();
                // Login failed due to other error
                if (snsSignInListener != null) {
                    snsSignInListener.onError(
                        SNS_TYPE,
                        -2,
                        DataProviderFactory.getApplicationContext().getString(
                            R.string.aliuser_SNS_platform_auth_fail));
                }
            }
        }
    }

    /**
     * Sends the same GetAuthKey_Result event as the success branch, but with result F.
     */
    private void failUT(){
        Map<String, String> map = new HashMap<>();
        map.put("result", "F");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Line", "GetAuthKey_Result",
                                map);
    }
}
