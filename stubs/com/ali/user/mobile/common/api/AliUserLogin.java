// Stand-in for the login SDK's set-up (com.ali.user.mobile.common.api): keeps the app's screens and registers the SDK's screens with the sign-in core, which opens them.
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.navigation.NavigatorManager;
import com.taobao.login4android.login.LoginController;

public final class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;

    private AliUserLogin() {
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
        LoginController.setNavigator(NavigatorManager.getInstance());
    }
}
