/*
 * Handles the bridge callback with action mobile_confirm_login by opening the native login page
 * for the confirmed account. The action comes from _ap_action when that is non-empty, otherwise
 * from action, and URLs that do not match go back through webNode.handle. The token always comes
 * from the URL query, while the account falls back to the hosting activity's launch intent.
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

public class MobileConfirmLoginNode extends WebNode {

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        Bundle bundle = BundleUtil.serialBundle(Uri.parse(url).getQuery());
        String action = bundle.getString("action");
        String action_ap = bundle.getString("_ap_action");
        if (!TextUtils.isEmpty(action_ap)) {
            action = action_ap;
        }
        if (WebChain.checkWebviewBridge(url) && "mobile_confirm_login".equals(action)) {
            UserTrackAdapter.sendUT(utPageName, "LoginH5_MobileConfirmLogin");

            LoginParam loginParam = new LoginParam();
            String loginAccount = bundle.getString("loginId");
            // An empty loginId or the literal string null falls back to the intent's UrlLoginId.
            // tokenType and snsToken are read from the intent only on this path, so a URL that
            // supplies loginId leaves them as LoginParam starts.
            if ((TextUtils.isEmpty(loginAccount) || loginAccount.equals("null")) && activity.getIntent() != null) {
                loginAccount = activity.getIntent().getStringExtra("UrlLoginId");
                loginParam.tokenType = activity.getIntent().getStringExtra("tokenType");
                loginParam.snsToken = activity.getIntent().getStringExtra("urlSNSTrustLoginToken");
            }
            loginParam.loginAccount = loginAccount; // 账号
            loginParam.token = bundle.getString("token");
            loginParam.scene = "1014";

            // The SMS login type, compared ignoring case, selects the SMS page; anything else,
            // including null, selects password login.
            if (LoginConstants.LoginSuccessType.TBLoginTypeSMSLogin.getType().equalsIgnoreCase(loginParam.tokenType)) {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_SMS);
            } else {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_PWD);
            }
            return true;
        }
        return webNode.handle(activity, utPageName, url, webNode);
    }

}
