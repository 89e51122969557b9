// Stand-in for the login SDK's navigation service (com.ali.user.mobile.service).
package com.ali.user.mobile.service;

import android.app.Activity;
import android.content.Context;
import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.UrlParam;

public interface NavigatorService {
    void navToLoginPage(Context context, String loginParam, LoginBehavior behavior);

    void openRegisterPage(Context context, RegistParam registParam);

    void startWebViewForResult(Activity activity, UrlParam urlParam);
}
