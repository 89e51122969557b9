// Stand-in for the login SDK's navigator (com.ali.user.mobile.navigation): opens the SDK's sign-in, registration and web screens; registered with the sign-in core (LoginController.setNavigator) by AliUserLogin.
package com.ali.user.mobile.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.webview.WebViewActivity;
import com.taobao.login4android.login.LoginNavigator;

public final class NavigatorManager implements NavigatorService, LoginNavigator {
    private static final NavigatorManager INSTANCE = new NavigatorManager();

    private NavigatorManager() {
    }

    public static NavigatorManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void openLoginPage(Context context, Bundle params) {
        UserLoginActivity.start(context, params, null, null);
    }

    @Override
    public void navToLoginPage(Context context, String loginParam, LoginBehavior behavior) {
        UserLoginActivity.start(context, null, loginParam, behavior);
    }

    @Override
    public void openRegisterPage(Context context, Object registParam) {
        AliUserRegisterActivity.start(context, registParam instanceof RegistParam ? (RegistParam) registParam : null);
    }

    @Override
    public void openRegisterPage(Context context, RegistParam registParam) {
        AliUserRegisterActivity.start(context, registParam);
    }

    /** Account scenes (changeMobile, changeEmail, changePassword) are web pages of the account center. */
    @Override
    public void navByScene(Context context, String scene) {
        WebViewActivity.start(context, WebViewActivity.sceneUrl(scene), 0);
    }

    @Override
    public void openUrl(Context context, String url) {
        WebViewActivity.start(context, url, 0);
    }

    @Override
    public void startWebViewForResult(Activity activity, UrlParam urlParam) {
        WebViewActivity.start(activity, urlParam.url, urlParam.requestCode);
    }

    public void navToWebViewPage(Context context, String url, Object param, Object extra) {
        WebViewActivity.start(context, url, 0);
    }

    public void navToRegWebViewPage(Context context, String url) {
        WebViewActivity.start(context, url, 0);
    }

    /** The verification (slider) page; the caller gets its result under requestCode. */
    public void navToVerificationPage(Activity activity, String token, int requestCode) {
        WebViewActivity.start(activity, WebViewActivity.sceneUrl("verify") + "&token=" + android.net.Uri.encode(token), requestCode);
    }
}
