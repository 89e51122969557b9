// Stand-in for the social sign-in module's platform-auth callback (com.taobao.android.sns4android).
package com.taobao.android.sns4android;

import com.ali.user.mobile.model.SNSSignInAccount;

public interface AuthCallback {
    void onSuccess(SNSSignInAccount account);

    void onFail(int code, String message);
}
