/*
 * Handles the bridge callback with action loginAfterRegister by logging in with the token from the
 * URL query. It sends tracking and a success monitor event, then closes the hosting activity. It
 * then opens the login page with a LoginParam marked as coming from registration, with a fixed
 * scene and tokenType. URLs that are not this callback go back to the chain through
 * webNode.handle.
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

public class LoginAfterRegNode extends WebNode {

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        Bundle bundle = BundleUtil.serialBundle(Uri.parse(url).getQuery());
        String action = bundle.getString("action");
        String action_ap = bundle.getString("_ap_action");
        if (!TextUtils.isEmpty(action_ap)) {
            action = action_ap;
        }
        if (WebChain.checkWebviewBridge(url) && "loginAfterRegister".equals(action)) {

            String conflict = bundle.getString("conflict");
            String isVerification = bundle.getString("isVerification");
            loginAfterRegisterUT(conflict, isVerification, utPageName);

            AppMonitorAdapter.commitSuccess("Page_Member_Register", "Register_Result_AutoLogin");

            // The activity is finished before navigation but is still passed to navToLoginPage as
            // the launching context.
            activity.finish();
            String token = bundle.getString("token");
            LoginParam loginParam = new LoginParam();
            loginParam.token = token;
            loginParam.scene = "1012";
            loginParam.isFromRegister = true;
            loginParam.tokenType = "SMSReg";
            // tokenType was just set to the constant SMSReg, so this comparison takes the same
            // branch on every call.
            if (LoginConstants.LoginSuccessType.TBLoginTypeSMSLogin.getType().equalsIgnoreCase(loginParam.tokenType)) {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_SMS);
            } else {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_PWD);
            }
            return true;
        }
        return webNode.handle(activity, utPageName, url, webNode);
    }

    /**
     * Builds the tracking arguments from the callback. An empty conflict yields register with an
     * empty second argument. Otherwise the first argument is login, and the second is
     * isVerification=Y only when isVerification is exactly true. For example, conflict=1 with
     * isVerification=TRUE gives isVerification=N. Any Throwable is caught and printed, so tracking
     * cannot stop the login.
     */
    private void loginAfterRegisterUT(String conflict, String isVerification, String utPageName) {
        try {
            String args1;
            String args2;
            if (TextUtils.isEmpty(conflict)) {
                args1 = "register";
                args2 = "";
            } else {
                args1 = "login";
                if ("true".equals(isVerification)) {
                    args2 = "isVerification=Y";
                } else {
                    args2 = "isVerification=N";
                }
            }
            UserTrackAdapter.sendUT(utPageName, "RegH5_LoginAfterRegister", args1, args2, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
