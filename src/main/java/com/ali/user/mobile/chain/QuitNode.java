/*
 * Closes the H5 login page after broadcasting the callback parameters locally as
 * com.ali.user.sdk.webview.result. It then either returns result 258 to the caller or reopens the
 * password login page with the LoginParam from the launch intent. Only an action (or _ap_action)
 * of quit, or no action at all, is handled here. The bridge URL is not checked, so any URL without
 * an action ends at this node.
 */
package com.ali.user.mobile.chain;

import android.app.Activity;
import android.content.Intent;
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

import app.config.online.JsonUtils;

public class QuitNode extends WebNode {

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        Uri uri = Uri.parse(url);
        Bundle bundle = BundleUtil.serialBundle(uri.getQuery());
        String action = bundle.getString("action");
        String action_ap = bundle.getString("_ap_action");
        if (!TextUtils.isEmpty(action_ap)) {
            action = action_ap;
        }
        // For example, action=trustLogin is passed on, while a query with no action key falls
        // through to the quit handling below.
        if (!TextUtils.isEmpty(action) && !"quit".equals(action)) {
            return webNode.handle(activity, utPageName, url, webNode);
        }
        UserTrackAdapter.sendUT(utPageName, "LoginH5_Quit");
        Intent intent = new Intent("com.ali.user.sdk.webview.result");
        intent.putExtras(bundle);
        BroadCastHelper.sendLocalBroadCast(intent);
        // A null launch intent or any other exception is printed and swallowed, and true is still
        // returned.
        try {
            LoginParam loginParam = (LoginParam) activity.getIntent().getSerializableExtra("loginParam");
            if (loginParam == null) {
                bundle.putSerializable("loginParam", loginParam);
                activity.setResult(258, activity.getIntent().putExtras(bundle));
                activity.finish();
            } else {
                ServiceFactory.getService(NavigatorService.class).navToLoginPage(activity, JsonUtils.toJSONString(loginParam), LoginBehavior.FORCE_PWD);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
