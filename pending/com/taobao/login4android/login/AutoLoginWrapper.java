/*
 * Sends automatic login requests through AutoLoginBusiness and turns their outcomes into calls on
 * a caller's AutoLoginCallback. Both entry points wrap that callback in an AutoLoginRpcCallback,
 * which records each failure with utAutoLoginFail, optionally broadcasts NOTIFY_LOGIN_FAILED, and
 * reports a numeric code. A SUCCESS reply goes through processAutoLoginResponse, which hands the
 * return data to LoginDataHelper tagged as an auto login. When that fails, the two flags decide
 * between starting a user login through LoginController and sending only a failure broadcast.
 * processNetworkError handles missing or non-SUCCESS replies, keeping the user off the login page
 * for system error codes.
 */
package com.taobao.login4android.login;

import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.callback.RpcRequestCallbackWithCode;
import com.ali.user.mobile.exception.RpcException;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.SiteUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.biz.AutoLoginBusiness;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginConstants;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.utils.EventTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动登录接口封装
 */
public class AutoLoginWrapper{
    //----------对外方法--------------begin
    /**
     * 老账号自动登录接口
     */
    public static void old2NewAutoLogin(final String loginAccount, final String openUid,
                                  final int logonSite,
                                  final boolean userLoginOnFailure,
                                  AutoLoginCallback autoLoginCallback){
        // The old-account path passes null as the user id and always sets notifyOnFailure to true,
        // while the caller's userLoginOnFailure is forwarded so a SUCCESS reply that cannot be
        // processed can start a user login.
        new AutoLoginBusiness().oldLogin(loginAccount, openUid, logonSite, EventTracer.getEventTrace(DataProviderFactory.getApplicationContext())
                , new AutoLoginRpcCallback(null, loginAccount, true, userLoginOnFailure, autoLoginCallback));
    }

    /**
     * 自动登录接口
     */
    public static void doAutoLoginWithCallback(final String loginAccount, final String openUid,
                                  final int logonSite, final String token,
                                  final boolean notifyOnFailure, AutoLoginCallback autoLoginCallback){
        // Without a callback no request is sent at all; the only effect is the optional failure
        // broadcast.
        if(autoLoginCallback == null){
            if (notifyOnFailure)
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
        }else{
            // userLoginOnFailure is fixed to false here, so a SUCCESS reply that cannot be
            // processed ends in at most a failure broadcast, never a user login.
            new AutoLoginBusiness().autoLogin(loginAccount, openUid, logonSite, token, new AutoLoginRpcCallback(openUid, loginAccount, notifyOnFailure, false, autoLoginCallback));
        }
    }
    //----------对外方法--------------end

    //----------内嵌类--------------begin
    /**
     * 自动登录接口回调
     */
    public static class AutoLoginRpcCallback implements RpcRequestCallbackWithCode {
        /**
         * Holds openUid on the doAutoLoginWithCallback path and null on the old-account path; it
         * is read only when a failure is recorded.
         */
        public String userId;
        public String account;
        public boolean notifyOnFailure;
        public boolean userLoginOnFailure;
        public AutoLoginCallback callback;

        public AutoLoginRpcCallback(String uid, String account, boolean notifyOnFailure, boolean userLoginOnFailure, AutoLoginCallback callback){
            this.userId = uid;
            this.account = account;
            this.notifyOnFailure = notifyOnFailure;
            this.userLoginOnFailure = userLoginOnFailure;
            this.callback = callback;
        }
        /**
         * Each branch ends with exactly one call on callback, so the caller always hears back once
         * per response.
         */
        @Override
        public void onSuccess(RpcResponse model) {
            DefaultLoginResponseData loginResponse = (DefaultLoginResponseData)model;
            // Failure codes: -1 for a null response, -2 for an error body that can't be read, -3
            // for a reply whose action type isn't SUCCESS or whose login can't be completed.
            if(loginResponse == null) {
                AutoLoginBusiness.utAutoLoginFail(userId, account, model);
                if (notifyOnFailure)
                    BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
                callback.onBizFail(-1, "Null Response");
            }else if ("SUCCESS".equals(loginResponse.actionType)) {
                // When processing returns false, processAutoLoginResponse has already sent any
                // broadcast itself, and utAutoLoginFail is not called on this branch, unlike the
                // other failure branches.
                if (processAutoLoginResponse(loginResponse, userLoginOnFailure, notifyOnFailure, null))
                    callback.onSuccess();
                else
                    callback.onBizFail(-3, "Handle Success Response Fail");
            }else{
                AutoLoginBusiness.utAutoLoginFail(userId, account, model);
                if (notifyOnFailure)
                    BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
                callback.onBizFail(-3, "Handle Success Response Fail");
            }
        }

        /**
         * A system error reaches the caller as onNetworkError with no code or message.
         */
        @Override
        public void onSystemError(String logId, RpcResponse model) {
            AutoLoginBusiness.utAutoLoginFail(userId, account, model);
            if (notifyOnFailure)
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
            callback.onNetworkError();
        }

        /**
         * The server's own code and message are passed through when the body converts; only a null
         * conversion gets the fixed -2.
         */
        @Override
        public void onError(String logId, RpcResponse model) {
            AutoLoginBusiness.utAutoLoginFail(userId, account, model);
            if (notifyOnFailure)
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);

            DefaultLoginResponseData data = (DefaultLoginResponseData) model;
            if (data == null)
                callback.onBizFail(-2, "Convert Response Fail");
            else
                callback.onBizFail(data.code, data.message);
        }
    }

    //----------内部方法--------------begin
    /**
     * 处理自动登录返回结果
     * @param loginResponse 业务团队login response
     * @param userLoginOnFailure 失败后是否手淘登录
     * @param notifyOnFailure 是否发登录失败通知
     * @param accountInfo 登录帐号信息
     * @return 是否登录成功标志
     */
    public static boolean processAutoLoginResponse(RpcResponse<LoginReturnData> loginResponse, boolean userLoginOnFailure, boolean notifyOnFailure, Bundle accountInfo) {
        // A null reply or one whose action type is not SUCCESS never reaches the session code and
        // is handed to processNetworkError instead.
        if (loginResponse != null && "SUCCESS".equals(loginResponse.actionType)) {
            // On default login site 4, a missing account profile makes the login void: the user is
            // logged out and false is returned before any return data is stored.
            if(SiteUtil.getDefaultLoginSite() == 4 && !DataProviderFactory.getDataProvider().isAccountProfileExist()){
                UserTrackAdapter.sendUT("ICBU_Profile_NoExist");
                LoginController.getInstance().logout();
                if (notifyOnFailure) BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false);
                return false;
            }
            try {
                LoginReturnData returnData = loginResponse.returnValue;
                // The extra map tags this login as the auto-login type for processLoginReturnData.
                Map<String, String> loginDataExtra = new HashMap<String, String>();
                loginDataExtra.put("loginType", LoginConstants.LoginSuccessType.TBLoginTypeAutoLogin.getType());
                LoginDataHelper.processLoginReturnData(notifyOnFailure, returnData, loginDataExtra);
                // True is returned only when processLoginReturnData completes without throwing.
                return true;
            }catch (Exception e){
                // userLoginOnFailure is the same flag that selects this branch, so userLogin
                // always receives true here.
                if (userLoginOnFailure)
                    LoginController.getInstance().userLogin(userLoginOnFailure, notifyOnFailure, accountInfo);
                else if (notifyOnFailure)
                    BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false);
            }
        } else {
            processNetworkError(loginResponse , userLoginOnFailure, notifyOnFailure, accountInfo);
        }
        // Reached after a caught exception or after the network-error path, both of which count as
        // a failed login.
        return false;
    }

    /**
     * 处理网络环境异常
     * @param loginResponse 业务团队login response
     * @param userLoginOnFailure 失败后是否手淘登录
     * @param notifyOnFailure 是否发登录失败通知
     * @param accountInfo 登录帐号信息
     */
    public static void processNetworkError(RpcResponse<LoginReturnData> loginResponse, boolean userLoginOnFailure, boolean notifyOnFailure, Bundle accountInfo) {
        // System error codes keep the user out of the login page: the cookie is restored after an
        // account switch and only a broadcast is sent. Other codes, or no response, go to user login.
        if (loginResponse != null && RpcException.isSystemError(loginResponse.code)) {
            // The cookie is restored only when the failed login came from an account switch, so
            // the previous account's cookie is back in use.
            if (LoginStatus.isFromChangeAccount()) {
                Login.session.recoverCookie();
            }
            if (notifyOnFailure)
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, loginResponse.code, loginResponse.message, null);
        } else {
            LoginController.getInstance().userLogin(userLoginOnFailure, notifyOnFailure, accountInfo);
        }
    }


    //----------内部方法--------------end
}
