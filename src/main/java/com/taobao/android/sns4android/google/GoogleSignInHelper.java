/*
 * Runs Google sign-in for the shared SNS login flow: auth or signIn checks the network and Play
 * services, gets a GoogleApiClient bound to the calling FragmentActivity, and opens the Google
 * sign-in screen with request code RC_SIGN_IN. The host must pass its onActivityResult on to this
 * class. A matching result becomes an SNSSignInAccount holding the id, ID token and email, which
 * goes to the snsSignInListener field; otherwise the result is reported as a cancel or an error.
 * create keeps one helper in a static field, and the client and its activity are cached across
 * calls under the class lock.
 */
package com.taobao.android.sns4android.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GoogleSignInHelper extends SNSSignInAbstractHelper implements GoogleApiClient.OnConnectionFailedListener {


    public static final String TAG = "login.GoogleSignInHelper";

    /**
     * Passed as the SNS type in every listener callback here and stored on the built account.
     */
    public static final String SNS_TYPE = "Google";

    public boolean isBindMode = false;

    /**
     * Holds the single instance returned by create.
     */
    public static GoogleSignInHelper mGoogleSignInHelper;
    /**
     * Built once in the constructor and reused by every client that obtainGoogleApiClient builds.
     */
    public GoogleSignInOptions gso;

    /**
     * Passed to startActivityForResult; onActivityResult ignores any other request code.
     */
    public static final int RC_SIGN_IN = 9001;

    public GoogleSignInHelper(String clientID) {
        TLogAdapter.i(TAG, "clientID -> "+clientID);
        // Asks for two extra scopes, an ID token issued for clientID, and the email address;
        // handleSignInResult later copies the token and email into the SNSSignInAccount.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestIdToken(clientID)
                .requestEmail()
                .build();
    }

    public static boolean available(Context context) {
        // True only when Play services report SUCCESS (0); any other status, such as missing or
        // outdated services, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    /**
     * Creates the shared helper lazily under the class lock, so the first clientID wins: a later
     * call with another clientID gets the existing instance and its original options.
     */
    public static synchronized GoogleSignInHelper create(String clientID) {
        if (mGoogleSignInHelper == null) {
            mGoogleSignInHelper = new GoogleSignInHelper(clientID);
        }
        return mGoogleSignInHelper;
    }

    /**
     * Last client built by obtainGoogleApiClient. signOutInternal depends on it, so sign-out does
     * nothing until a sign-in attempt has built a client.
     */
    public GoogleApiClient mGoogleApiClient;

    /**
     * Weak so the cache does not keep a finished activity alive; once it is cleared, get() returns
     * null, which never equals a live activity, and the next call rebuilds the client.
     */
    private WeakReference<FragmentActivity> mClientActivity;


    /**
     * The client is built once per activity. A call with another activity builds a new client
     * auto-managed for that activity.
     */
    public GoogleApiClient obtainGoogleApiClient(FragmentActivity activity) {
        // Double-checked: the unlocked test skips the lock in the usual case, and the locked test
        // stops two threads from both building a client for the same activity.
        if (mGoogleApiClient == null || mClientActivity == null || mClientActivity.get() != activity) {
            synchronized (GoogleSignInHelper.class) {
                if (mGoogleApiClient == null || mClientActivity == null || mClientActivity.get() != activity) {
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
                    // enableAutoManage ties connect and disconnect to the activity lifecycle under
                    // client id 1 and sends unresolved connection failures to onConnectionFailed.
                    builder.enableAutoManage(activity, 1, this);
                    builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
                    mGoogleApiClient = builder.build();
                    mClientActivity = new WeakReference<FragmentActivity>(activity);
                }
            }
        }
        return mGoogleApiClient;
    }

    @Override
    public void setBindMode(boolean mode) {
        this.isBindMode = mode;
    }

    @Override
    public void signIn(Activity act) {
        // Only a FragmentActivity is accepted because auto-managed clients need one; any other
        // activity is ignored silently, while auth reports an error instead.
        if (act != null && act instanceof FragmentActivity) {
            UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Google", "Btn_Login");
            // Passes the listener already stored in snsSignInListener, so early errors and the
            // final result reach the same listener.
            signInInternal((FragmentActivity) act, snsSignInListener);
        }
    }

    @Override
    public void signIn(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // A detached fragment returns null here, and then the call does nothing.
        Activity act = fragment.getActivity();
        if (act != null && act instanceof FragmentActivity) {
            signIn(act);
        }
    }

    @Override
    public void signOut(Activity activity) {
        // Both overloads ignore their argument and sign out through the cached client.
        signOutInternal();
    }

    @Override
    public void signOut(Fragment fragment) {
        signOutInternal();
    }

    @Override
    public void auth(Activity activity, final SNSSignInListener listener) {
        if (activity instanceof FragmentActivity) {
            // Stored before launch so that handleSignInResult and onFailed report to this
            // listener.
            this.snsSignInListener = listener;
            signInInternal((FragmentActivity) activity, listener);
        } else {
            if (listener != null) {
                // Code -2 marks a caller that is not a FragmentActivity; the precondition failures
                // in signInInternal use -1.
                listener.onError(SNS_TYPE, -2, DataProviderFactory.getApplicationContext().getString(com.taobao.tmoversea.android.R.string.aliuser_google_support_fragment_activity_only));
            }
        }
    }

    /**
     * The listener passed in here only receives errors raised before the sign-in screen opens. The
     * final result is delivered to the snsSignInListener field in handleSignInResult and onFailed;
     * auth sets that field to its listener.
     */
    private void signInInternal(FragmentActivity activity, final SNSSignInListener listener) {
        // The network is checked before Play services; either failure ends the call with code -1,
        // and no sign-in screen opens.
        if (!NetworkUtil.isNetworkConnected()) {
            if (listener != null) {
                listener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(com.taobao.tmoversea.android.R.string.aliuser_network_error));
            }
            return;
        }
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            if (listener != null) {
                listener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(com.taobao.tmoversea.android.R.string.aliuser_google_service_not_available));
            }
            return;
        }

        // Any exception while building the client or the intent is reported with the same message
        // as unavailable Play services.
        try {
            GoogleApiClient googleApiClient = obtainGoogleApiClient(activity);
            // receive response on onActivityResult below
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            TLogAdapter.i(TAG, "signInInternal, signInIntent: " + signInIntent);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(com.taobao.tmoversea.android.R.string.aliuser_google_service_not_available));
            }
        }
    }

    private void signOutInternal() {
        if (mGoogleApiClient != null) {
            try {
                // Sign-out runs asynchronously and its status is only logged; exceptions are
                // swallowed, so sign-out never fails the caller.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                TLogAdapter.e(TAG, "sign out , status: " + status);
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    // callback
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogAdapter.i(TAG, "onActivityResult,requestCode = " + requestCode + ", resultCode: " + resultCode + ", data" + data);
        // Results with other request codes belong to other flows and are left untouched.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // When no result can be read from the intent, no listener callback is made for this
            // attempt.
            if (result == null) {
                return;
            }
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result == null) {
            return;
        }
        TLogAdapter.i(TAG, "handleSignInResult: " + result.getSignInAccount());
        if (result.isSuccess()) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("result", "T");
            // Tracks "T" on success; onFailed sends "F" along with the status message.
            UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", map);

            GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
            SNSSignInAccount snsSignInResult = new SNSSignInAccount();
            snsSignInResult.snsType = SNS_TYPE;
            snsSignInResult.userId = googleSignInAccount.getId();
            // The ID token requested in the constructor is the credential the listener receives,
            // next to the account id and email.
            snsSignInResult.token = googleSignInAccount.getIdToken();
            snsSignInResult.email = googleSignInAccount.getEmail();
            TLogAdapter.i(TAG, "succeed, snsSignInResult: " + snsSignInResult);
            if (snsSignInListener != null) {
                snsSignInListener.onSucceed(snsSignInResult);
            }

        } else {
            // non-success
            onFailed(result);
        }
    }

    private void onFailed(GoogleSignInResult result) {
        TLogAdapter.i(TAG, "onFailed, GoogleSignInResult Status: " + result.getStatus() + ", statusMessage" + result.getStatus().getStatusMessage() + ", solution: " + result.getStatus().getResolution() + " ,code: " + result.getStatus().getStatusCode());
        Status result_status = result.getStatus();

        Map<String, String> map = new HashMap<String, String>();
        map.put("result", "F");
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", result_status == null ? "" : result_status.getStatusMessage(), map);

        // A canceled status goes to onCancel; every other status goes to onError with its status
        // code.
        if (result_status != null && result_status.isCanceled()) {
            // cancel
            if (snsSignInListener != null) {
                snsSignInListener.onCancel(SNS_TYPE);
            }
        } else {
            if (snsSignInListener != null) {

                String errorMsg = result_status.getStatusMessage();
                int errorCode = result_status == null ? -1 : result_status.getStatusCode();

                // An empty status message is replaced by the generic Google login failure text.
                snsSignInListener.onError(SNS_TYPE, errorCode, TextUtils.isEmpty(errorMsg) ?
                        DataProviderFactory.getApplicationContext().getString(com.taobao.tmoversea.android.R.string.aliuser_SNS_google_login_fail)
                        : errorMsg);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; connection failures of the auto-managed client never reach the listener.
        TLogAdapter.d(TAG, "onConnectionFailed:" + connectionResult);
    }
}
