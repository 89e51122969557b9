// Stand-in for the social sign-in module's platform helper base (com.taobao.android.sns4android).
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;

public abstract class SNSSignInAbstractHelper {
    public SNSSignInListener snsSignInListener;

    public void setSNSSignInListener(SNSSignInListener listener) {
        snsSignInListener = listener;
    }

    /** Bind mode: the platform account is to be bound to the signed-in user rather than sign in. */
    public void setBindMode(boolean bindMode) {
    }

    public void signIn(Activity activity) {
    }

    public void signIn(Fragment fragment) {
        signIn(fragment == null ? null : fragment.getActivity());
    }

    public void auth(Activity activity, SNSSignInListener listener) {
        snsSignInListener = listener;
        signIn(activity);
    }

    public void signOut(Activity activity) {
    }

    public void signOut(Fragment fragment) {
        signOut(fragment == null ? null : fragment.getActivity());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
