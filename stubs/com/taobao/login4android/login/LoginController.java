// Stand-in for the sign-in SDK's controller (com.taobao.login4android.login). It opens the
// sign-in screens through the LoginNavigator the screens' stand-in registers, signs in with an
// account name and password through the gateway (pwdLogin: the entry point for the sign-in
// screen) or with a social platform's account (snsLogin), and signs out. Outcomes are told by LoginAction broadcasts.
package com.taobao.login4android.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginConstants;
import com.taobao.login4android.session.SessionManager;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import org.json.JSONObject;

import java.util.Collections;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class LoginController {
    public static final String TAG = "login.LoginController";
    public static final String PWD_LOGIN_API = "mtop.global.user.login.sdk.pwdLogin";
    public static final String SNS_LOGIN_API = "mtop.global.user.login.sdk.snsLogin";
    public static final String LOGOUT_API = "mtop.global.user.login.sdk.logout";

    public interface LoginResultCallback {
        void onSuccess();

        void onFail(String code, String message);
    }

    private static final LoginController INSTANCE = new LoginController();
    private static volatile LoginNavigator navigator;
    private volatile boolean logining;

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public static void setNavigator(LoginNavigator loginNavigator) {
        navigator = loginNavigator;
    }

    public boolean isLogining() {
        return logining;
    }

    private static Context context() {
        return SessionManager.appContext();
    }

    /**
     * A valid session is told as a sign-in success at once. Otherwise the sign-in screen opens
     * when showUI is set; without it, or with no screen to open, the sign-in fails (told only
     * when notifyOnFailure is set).
     */
    public void userLogin(boolean showUI, boolean notifyOnFailure, Bundle params) {
        Context context = context();
        if (SessionManager.getInstance(context).checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS,
                    Collections.singletonMap("fromRegister", "false"));
            return;
        }
        LoginNavigator nav = navigator;
        if (showUI && nav != null) {
            logining = true;
            nav.openLoginPage(context, params);
            return;
        }
        Log.w(TAG, showUI ? "no sign-in screen registered" : "sign-in needs the screen");
        if (notifyOnFailure) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_FAILED, null);
        }
    }

    public void openLoginPage(Context context) {
        LoginNavigator nav = navigator;
        if (nav != null) {
            logining = true;
            nav.openLoginPage(context, null);
        } else {
            Log.w(TAG, "no sign-in screen registered");
        }
    }

    public void openRegisterPage(Context context, Object registParam) {
        LoginNavigator nav = navigator;
        if (nav != null) {
            logining = true;
            nav.openRegisterPage(context, registParam);
        } else {
            Log.w(TAG, "no registration screen registered");
        }
    }

    public void navByScene(Context context, String scene) {
        LoginNavigator nav = navigator;
        if (nav != null) {
            nav.navByScene(context, scene);
        } else {
            Log.w(TAG, "no screen registered for scene " + scene);
        }
    }

    public void openUrl(Context context, String url) {
        LoginNavigator nav = navigator;
        if (nav != null) {
            nav.openUrl(context, url);
        } else {
            Log.w(TAG, "no web screen registered for " + url);
        }
    }

    /**
     * Signs in with an account name and password through the gateway. On success the session is
     * stored and NOTIFY_LOGIN_SUCCESS is sent, then callback.onSuccess; otherwise NOTIFY_LOGIN_FAILED
     * and callback.onFail with the answer's code and message. The callback runs on the main looper.
     */
    public void pwdLogin(String loginId, String password, boolean fromRegister, LoginResultCallback callback) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("loginId", loginId == null ? "" : loginId);
        params.put("password", password == null ? "" : password);
        login(PWD_LOGIN_API, params, LoginConstants.LoginSuccessType.TBLoginTypePwdLogin.getType(), fromRegister, callback);
    }

    /**
     * Signs in with a social platform's account (what the platform's SDK answered: its type, user id,
     * token, e-mail) through the gateway, as pwdLogin does.
     */
    public void snsLogin(String snsType, String snsUserId, String token, String email, LoginResultCallback callback) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("snsType", snsType == null ? "" : snsType);
        params.put("userId", snsUserId == null ? "" : snsUserId);
        params.put("token", token == null ? "" : token);
        params.put("email", email == null ? "" : email);
        login(SNS_LOGIN_API, params, LoginConstants.LoginSuccessType.TBLoginTypeSnsLogin.getType(), false, callback);
    }

    private void login(String api, java.util.Map<String, String> params, String loginType, boolean fromRegister,
                       LoginResultCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        request.dataParams = params;
        request.setData(ReflectUtil.convertMapToDataStr(params));
        logining = true;
        MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, context()), request)
                .reqMethod(MethodEnum.POST)
                .registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                        logining = false;
                        JSONObject data = response.getDataJsonObject();
                        JSONObject value = data == null ? null : data.optJSONObject("returnValue");
                        if (data == null || !"SUCCESS".equals(data.optString("actionType")) || value == null) {
                            fail(data == null ? response.getRetCode() : data.optString("code"),
                                    data == null ? response.getRetMsg() : data.optString("message"), callback);
                            return;
                        }
                        SessionManager.getInstance(context()).onLoginSuccess(value.optString("sid"), value.optString("hid"),
                                value.optString("nick"), value.optString("headPicLink"), value.optString("showLoginId"),
                                value.optString("autoLoginToken"), value.optLong("expires"),
                                loginType);
                        LoginBroadcastHelper.sendLoginBroadcast(context(), LoginAction.NOTIFY_LOGIN_SUCCESS,
                                Collections.singletonMap("fromRegister", String.valueOf(fromRegister)));
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object requestContext) {
                        logining = false;
                        fail(response.getRetCode(), response.getRetMsg(), callback);
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                        logining = false;
                        fail(response.getRetCode(), response.getRetMsg(), callback);
                    }
                })
                .startRequest();
    }

    private void fail(String code, String message, LoginResultCallback callback) {
        LoginBroadcastHelper.sendLoginBroadcast(context(), LoginAction.NOTIFY_LOGIN_FAILED, null);
        if (callback != null) {
            callback.onFail(code, message);
        }
    }

    /** The sign-in screen was left without signing in. */
    public void cancelLogin() {
        logining = false;
        LoginBroadcastHelper.sendLoginBroadcast(context(), LoginAction.NOTIFY_LOGIN_CANCEL, null);
    }

    /** Ends the session at the gateway and locally, then sends NOTIFY_LOGOUT. */
    public void logout() {
        Context context = context();
        SessionManager session = SessionManager.getInstance(context);
        if (!TextUtils.isEmpty(session.getSid())) {
            MtopRequest request = new MtopRequest();
            request.setApiName(LOGOUT_API);
            request.setVersion("1.0");
            request.setNeedSession(true);
            MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, context), request).syncRequest();
        }
        session.clearSessionInfo();
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGOUT, null);
    }
}
