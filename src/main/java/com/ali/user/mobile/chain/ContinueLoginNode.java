/*
 * Turns the webview bridge callback whose action is continueLogin into a native login page launch.
 * The URL query is parsed into a Bundle, and the action is taken from _ap_action when that is
 * non-empty, otherwise from action. A URL that is not the bridge callback, or that carries another
 * action, goes back to the chain through webNode.handle. On a match, a LoginParam is filled mostly
 * from the hosting activity's launch intent and passed to the navigator as JSON.
 */
package com.ali.user.mobile.chain;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.BundleUtil;
import com.taobao.login4android.constants.LoginConstants;

import app.config.online.JsonUtils;

public class ContinueLoginNode extends WebNode {

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        final Uri uri = Uri.parse(url);
        Bundle bundle = BundleUtil.serialBundle(uri.getQuery());
        String action = bundle.getString("action");
        String action_ap = bundle.getString("_ap_action");
        // _ap_action overrides action, so a query with action=quit and _ap_action=continueLogin is
        // handled here.
        if (!TextUtils.isEmpty(action_ap)) {
            action = action_ap;
        }

        if (WebChain.checkWebviewBridge(url) && "continueLogin".equals(action)) {
            UserTrackAdapter.sendUT(utPageName, "LoginH5_ContinueLogin");

            LoginParam loginParam;

            // With no launch intent nothing is opened, yet true is still returned, so the chain
            // stops at this node.
            if (activity.getIntent() != null) {
                loginParam = new LoginParam();
                loginParam.loginAccount = activity.getIntent().getStringExtra("UrlLoginId");
                loginParam.token = activity.getIntent().getStringExtra("token");
                // The intent's token takes precedence; the URL query token is used only when the
                // intent has none or an empty one.
                if (TextUtils.isEmpty(loginParam.token)) {
                    loginParam.token = bundle.getString("token");
                }
                loginParam.tokenType = activity.getIntent().getStringExtra("tokenType");
                loginParam.loginType = activity.getIntent().getStringExtra("UrlLoginType");
                loginParam.scene = activity.getIntent().getStringExtra("scene");
                loginParam.h5QueryString = uri.getQuery();
                loginParam.snsToken = activity.getIntent().getStringExtra("urlSNSTrustLoginToken");
                // A tokenType equal, ignoring case, to the SMS login type forces the SMS login
                // page; null or any other value forces password login.
                if (LoginConstants.LoginSuccessType.TBLoginTypeSMSLogin.getType().equalsIgnoreCase(loginParam.tokenType)) {
                    ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_SMS);
                } else {
                    ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_PWD);
                }
            }
            return true;

        }
        return webNode.handle(activity, utPageName, url, webNode);
    }

}
