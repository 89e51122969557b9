/*
 * Handles the bridge callback with action trustLogin by broadcasting either an account-merged or a
 * password-found event and then opening the native login page. The action comes from _ap_action
 * when that is non-empty, otherwise from action. Other URLs go back through webNode.handle.
 * Account and scene come from the URL query first and fall back to the hosting activity's launch
 * intent.
 */
package com.ali.user.mobile.chain;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.BundleUtil;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginConstants;

import app.config.online.JsonUtils;

public class TrustLoginNode extends WebNode {

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        Bundle bundle = BundleUtil.serialBundle(Uri.parse(url).getQuery());
        String action = bundle.getString("action");
        String action_ap = bundle.getString("_ap_action");
        if (!TextUtils.isEmpty(action_ap)) {
            action = action_ap;
        }
        if (WebChain.checkWebviewBridge(url) && "trustLogin".equals(action)) {
            UserTrackAdapter.sendUT(utPageName, "LoginH5_TrustLogin");
            String loginAccount = bundle.getString("loginId");
            String scene = bundle.getString("scene");
            String mergedAccount = bundle.getString("mergedAccount");
            LoginParam loginparam = new LoginParam();
            if (activity.getIntent() != null) {
                // An empty loginId or the literal string null counts as missing, and so does an
                // empty scene.
                if (TextUtils.isEmpty(loginAccount) || loginAccount.equals("null")) {
                    loginAccount = activity.getIntent().getStringExtra("UrlLoginId");
                }
                if (TextUtils.isEmpty(scene)) {
                    scene = activity.getIntent().getStringExtra("scene");
                }
                // tokenType and snsToken come only from the intent, never from the URL.
                loginparam.tokenType = activity.getIntent().getStringExtra("tokenType");
                loginparam.snsToken = activity.getIntent().getStringExtra("urlSNSTrustLoginToken");
            }
            // Only the exact string true counts as a merge. Its tokenType override runs after the
            // intent value was read, so mergeAccount always wins in that case.
            if ("true".equals(mergedAccount)) {
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_ACCOUNT_MERGERED_SUCCESS);
                loginparam.tokenType = "mergeAccount";
            } else {
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_FOUND_PASSWORD_SUCCESS);
            }
            loginparam.loginAccount = loginAccount;
            loginparam.token = bundle.getString("token");
            loginparam.scene = scene;
            // Without a merge, the intent's tokenType decides: the SMS login type, ignoring case,
            // forces SMS login, and anything else forces password login.
            if (LoginConstants.LoginSuccessType.TBLoginTypeSMSLogin.getType().equalsIgnoreCase(loginparam.tokenType)) {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginparam), LoginBehavior.FORCE_SMS);
            } else {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginparam), LoginBehavior.FORCE_PWD);
            }
            return true;
        }
        return webNode.handle(activity, utPageName, url, webNode);
    }
}
