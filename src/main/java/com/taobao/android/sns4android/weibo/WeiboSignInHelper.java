/*
 * Wraps the Weibo SDK's single-sign-on flow behind the shared SNS sign-in helper contract. create
 * stores the app id and callback in static fields, installs the SDK with them and returns a new
 * helper, so it has to run before signIn or auth. Both signIn and auth build a fresh SsoHandler
 * into the static mSsoHandler and start authorization, and onActivityResult hands the activity
 * result to that same handler so the SDK can finish. Only auth attaches a listener that reports
 * the outcome: a valid token goes to the caller's onSuccess, and every other outcome goes through
 * errorBack.
 */
package com.taobao.android.sns4android.weibo;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.tmoversea.android.R;

import java.util.HashMap;
import java.util.Map;

public class WeiboSignInHelper extends SNSSignInAbstractHelper {
    public static final String TAG = "login.weibo";
    public static String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * Static, so it is shared by all instances: each signIn or auth call replaces it, and
     * onActivityResult always forwards to the handler created last.
     */
    public static SsoHandler mSsoHandler;
    public static String mAppId;
    public static String mCallback;
    public static String SNS_TYPE = "weibo";
    public boolean isBindMode = false;

    //启动依赖自定义的appId和callback
    public static WeiboSignInHelper create(String appId,
                                         String scope, String callback) {
        mAppId = appId;
        mCallback = callback;
        // Built from the application context, the id and callback just stored, and the static
        // SCOPE string.
        AuthInfo mAuthInfo =
                new AuthInfo(DataProviderFactory.getApplicationContext(), mAppId, mCallback, SCOPE);
        WbSdk.install(DataProviderFactory.getApplicationContext(), mAuthInfo);
        return new WeiboSignInHelper();
    }

    /**
     * Records "F" to tracking, then reports error code -1 with the localized auth-failure text,
     * but only if a listener has been set.
     */
    private void errorBack() {
        resultUT("F");
        if (snsSignInListener != null) {
            snsSignInListener.onError(SNS_TYPE, -1,
                DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
        }
    }

    /**
     * Sends the given result string as the "result" parameter of the GetAuthKey_Result tracking
     * event.
     */
    private void resultUT(String result) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("result", result);
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Alipay", "GetAuthKey_Result", paramsMap);
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Weibo", "Btn_Login");
        if (null != activity) {
            mSsoHandler = new SsoHandler(activity);
            // The empty listener discards every outcome, so nothing reaches snsSignInListener from
            // this path; a null activity does nothing at all.
            mSsoHandler.authorize(new EmptyAuthListener());
        }
    }

    @Override
    public void signIn(Fragment fragment){
        // Does nothing unless the fragment is attached, since an unattached fragment has no
        // activity.
        if(null!=fragment&&null!=fragment.getActivity()){
            signIn(fragment.getActivity());
        }
    }

    @Override
    public void signOut(Activity activity) {

    }

    @Override
    public void signOut(Fragment fragment) {

    }


    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until signIn or auth has run once; before that the result is dropped.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Success goes to the listener passed in. Cancel and failure go through errorBack, which reads
     * the snsSignInListener field, set here to this argument.
     */
    @Override
    public void auth(Activity activity, SNSSignInListener snsSignInListener) {
        if (null != activity) {
            this.snsSignInListener = snsSignInListener;
            mSsoHandler = new SsoHandler(activity);
            mSsoHandler.authorize(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    // "S" is recorded as soon as the SDK reports success, before validity is
                    // checked, so an invalid session records "S" and then "F" through errorBack.
                    resultUT("S");
                    if (token.isSessionValid()) {
                        // The access token string itself is what the listener receives as the
                        // code.
                        final String code = token.getToken();
                        if (snsSignInListener != null) {
                            snsSignInListener.onSuccess(SNS_TYPE, code);
                        }
                    } else {
                        errorBack();
                    }
                }

                @Override
                public void cancel() {
                    errorBack();
                }

                @Override
                public void onFailure(WbConnectErrorMessage e) {
                    errorBack();
                }
            });

        }
    }

    /**
     * All three callbacks are empty; used only by signIn, where no result is reported.
     */
    public class EmptyAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {

        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFailure(WbConnectErrorMessage e) {

        }
    }
}
