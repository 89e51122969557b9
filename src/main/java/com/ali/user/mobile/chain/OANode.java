/*
 * Handles the bridge callback whose actionType is open_password_logincheck by opening the login
 * page with the verification token returned by the H5 check. Unlike the other nodes, it reads the
 * actionType key rather than action or _ap_action, and it sends no tracking event. URLs that do
 * not match go back through webNode.handle.
 */
package com.ali.user.mobile.chain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.BundleUtil;
import com.taobao.login4android.constants.LoginConstants;

import app.config.online.JsonUtils;

public class OANode extends WebNode {

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        final Uri uri = Uri.parse(url);
        Bundle bundle = BundleUtil.serialBundle(uri.getQuery());
        String actionType = bundle.getString("actionType");
        if (WebChain.checkWebviewBridge(url) && "open_password_logincheck".equals(actionType)) {
            LoginParam loginparam = new LoginParam();
            String loginAccount = bundle.getString("loginId");
            // A missing loginId or the literal string null leaves loginAccount unset; an empty
            // string is still copied, since only null is checked.
            if (loginAccount != null && !loginAccount.equals("null")) {
                loginparam.loginAccount = loginAccount; // 账号
            }
            loginparam.token = bundle.getString("havana_iv_token"); //回调返回的havana_iv_token
            loginparam.scene = "open_password_logincheck";// 场景
            // The whole raw query is forwarded, so the login page receives every callback
            // parameter and not only the fields copied here.
            loginparam.h5QueryString = uri.getQuery(); //拿到webview-bridge后面的query,为params
            Intent intent = activity.getIntent();
            if (intent != null) {
                loginparam.tokenType = intent.getStringExtra("tokenType");
            }
            // A tokenType equal, ignoring case, to the SMS login type opens the SMS page;
            // otherwise password login opens.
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
