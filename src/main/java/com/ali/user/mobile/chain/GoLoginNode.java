/*
 * Handles the bridge callback whose action is login by sending tracking and monitor events and
 * opening the native login page. The action comes from _ap_action when that is non-empty,
 * otherwise from action. URLs that do not match go back through webNode.handle to the next node.
 * The account is prefilled from the loginId query value, and the hosting activity is finished
 * after navigation is requested.
 */
package com.ali.user.mobile.chain;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.BundleUtil;
import com.taobao.login4android.constants.LoginConstants;

import app.config.online.JsonUtils;

public class GoLoginNode extends WebNode {

    @Override
    public boolean handle(Activity activity, String pageName, String url, WebNode webNode) {
        Bundle bundle = BundleUtil.serialBundle(Uri.parse(url).getQuery());
        String action = bundle.getString("action");
        String action_ap = bundle.getString("_ap_action");
        if (!TextUtils.isEmpty(action_ap)) {
            action = action_ap;
        }
        if (WebChain.checkWebviewBridge(url) && "login".equals(action)) {

            UserTrackAdapter.sendUT(pageName, "RegH5_Login");
            AppMonitorAdapter.commitSuccess("Page_Member_Register", "Register_Result_Login");

            // 注册失败
            boolean isFromRegister = true;
            String from = bundle.getString("from");
            // Only from=Reg_JoinFailed clears the register flag; a missing from or any other value
            // keeps isFromRegister true.
            if ("Reg_JoinFailed".equals(from)) {
                isFromRegister = false;
            }
            LoginParam loginParam = new LoginParam();
            loginParam.loginAccount = bundle.getString("loginId"); // 账号
            loginParam.isFromRegister = isFromRegister; // 来自注册流程的标志位
            // tokenType is not assigned in this method, so the page chosen depends on the value
            // LoginParam starts with.
            if (LoginConstants.LoginSuccessType.TBLoginTypeSMSLogin.getType().equalsIgnoreCase(loginParam.tokenType)) {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_SMS);
            } else {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_PWD);
            }
            // finish runs after navToLoginPage, so this web page closes only once the login page
            // has been requested.
            activity.finish();
            return true;
        }
        return webNode.handle(activity, pageName, url, webNode);
    }
}
