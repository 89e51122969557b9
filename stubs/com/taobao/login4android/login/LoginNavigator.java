// Part of the sign-in core stand-in (com.taobao.login4android.login): the hook through which the
// sign-in SDK's screens are opened. The screens' stand-in (com.ali.user.mobile.*) sets one with
// LoginController.setNavigator; the sign-in core itself has no screens.
package com.taobao.login4android.login;

import android.content.Context;
import android.os.Bundle;

public interface LoginNavigator {
    void openLoginPage(Context context, Bundle params);

    void openRegisterPage(Context context, Object registParam);

    void navByScene(Context context, String scene);

    void openUrl(Context context, String url);
}
