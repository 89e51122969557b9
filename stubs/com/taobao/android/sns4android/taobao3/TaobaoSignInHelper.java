// Stand-in for the social sign-in module's helper for the maker's own shopping app (com.taobao.android.sns4android.taobao3): that app is not on this device, so a sign-in fails at once.
package com.taobao.android.sns4android.taobao3;

import android.app.Activity;

import com.taobao.android.sns4android.SNSSignInAbstractHelper;

public class TaobaoSignInHelper extends SNSSignInAbstractHelper {
    public static final String SNS_TYPE = "Taobao";

    public static TaobaoSignInHelper create() {
        return new TaobaoSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
        if (snsSignInListener != null) {
            snsSignInListener.onError(SNS_TYPE, -1, "Taobao is not available");
        }
    }
}
