// Stand-in for the social sign-in module's result listener (com.taobao.android.sns4android).
package com.taobao.android.sns4android;

import com.ali.user.mobile.model.SNSSignInAccount;

public interface SNSSignInListener {
    void onSucceed(SNSSignInAccount account);

    void onError(String type, int code, String message);

    void onCancel(String type);

    default void onSNSAuthSuccess(SNSAuthToken token) {
    }

    default void onSuccess(String type, String code) {
    }
}
