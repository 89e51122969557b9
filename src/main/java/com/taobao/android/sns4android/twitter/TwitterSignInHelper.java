/*
 * Bridges Twitter login into the shared SNS sign-in flow. create stores the app id and secret in
 * static fields; the constructor then builds a TwitterAuthConfig from them, registers TwitterCore
 * with Fabric and prepares one callback. signIn or auth starts authorization through a lazily
 * created TwitterAuthClient, and the host activity routes its result back through
 * onActivityResult. The callback then turns the session into an SNSAuthToken with token and
 * secret, or reports error code -1, to the listener held by the base class. Sign-out does nothing
 * here.
 */
package com.taobao.android.sns4android.twitter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.taobao.android.sns4android.SNSAuthToken;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterSignInHelper extends SNSSignInAbstractHelper {

    public static final String SNS_TYPE = "Twitter";
    public static final String TAG = "login.TwitterSignInHelper";
    public static String mAppId;
    public static String mAppSecret;

    public boolean isBindMode = false;
    public volatile TwitterAuthClient mAuthClient;
    public volatile TwitterApiService mApiClient;

    /**
     * Field initializers run before the constructor body, so this reads whatever mAppId and
     * mAppSecret hold at construction time; create assigns them first so the config registered
     * with Fabric uses the values passed in.
     */
    public TwitterAuthConfig authConfig = new TwitterAuthConfig(mAppId, mAppSecret);

    public Callback<TwitterSession> mCallback;

    public static TwitterSignInHelper create(String appId, String appSecret) {
        mAppId = appId;
        mAppSecret = appSecret;
        return new TwitterSignInHelper();
    }

    public TwitterSignInHelper() {
        super();
        Fabric.with(DataProviderFactory.getApplicationContext(), new Kit[]{new TwitterCore(authConfig)});
        // Built once per helper and reused by every authorize call; snsSignInListener is read only
        // when the callback fires, so a listener set later through auth still receives the
        // outcome.
        mCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterAuthToken authToken = result.data.getAuthToken();
                SNSAuthToken token = new SNSAuthToken(SNS_TYPE, authToken.token);
                token.tokenSecret = authToken.secret;
                if (snsSignInListener != null) {
                    snsSignInListener.onSNSAuthSuccess(token);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                onFailure(exception);
            }
        };
    }

    /**
     * Double-checked locking on the class lock, with the volatile field publishing the constructed
     * client; the same client must serve both authorize and onActivityResult for the request code
     * check to match.
     */
    public TwitterAuthClient getTwitterAuthClient() {
        if (mAuthClient == null) {
            synchronized (TwitterSignInHelper.class) {
                if (mAuthClient == null) {
                    mAuthClient = new TwitterAuthClient();
                }
            }
        }
        return mAuthClient;
    }


    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }


    @Override
    public void signIn(Activity activity) {
        // The tracking event is sent before the null check, so it fires even when sign-in fails at
        // once; signIn(Fragment) also reaches it through delegation.
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Twitter", "Btn_Login");
        if (activity == null) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(SNS_TYPE, -1, "empty fragment or activity");
            }
        } else {
            getTwitterAuthClient().authorize(activity, mCallback);
        }
    }

    @Override
    public void signIn(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(SNS_TYPE, -1, "empty fragment or activity");
            }
        } else {
            signIn(fragment.getActivity());
        }
    }


    @Override
    public void auth(Activity activity, SNSSignInListener listener) {
        this.snsSignInListener = listener;
        signIn(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying the auth client's own request code are forwarded; other activity
        // results are ignored.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onFailure(TwitterException e) {
        if (snsSignInListener != null) {
            // A null exception yields the fixed message "exception" instead of a null message.
            snsSignInListener.onError(SNS_TYPE, -1, e == null ? "exception" :  e.getMessage());
        }
    }

    @Override
    public void signOut(Activity activity) {
    }

    @Override
    public void signOut(Fragment fragment) {
    }

    public static class TwitterApiService extends TwitterApiClient {
    }
}
