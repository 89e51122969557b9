// Stand-in for the social sign-in module's Huawei ID helper (com.taobao.android.sns4android.huawei): the Huawei services are not on this device, so a sign-in fails at once.
package com.taobao.android.sns4android.huawei;

import android.app.Activity;

import com.taobao.android.sns4android.SNSSignInAbstractHelper;

public class HuaweiSignInHelper extends SNSSignInAbstractHelper {
    public static final String SNS_TYPE = "Huawei";

    public static HuaweiSignInHelper create() {
        return new HuaweiSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
        if (snsSignInListener != null) {
            snsSignInListener.onError(SNS_TYPE, -1, "Huawei ID is not available");
        }
    }
}
