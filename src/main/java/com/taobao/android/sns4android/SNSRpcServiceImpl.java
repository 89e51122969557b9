/*
 * Builds and sends two remote calls: a token login and a query for app launch information. Each
 * method fills an RpcRequest with an API name, version "1.0", a JSON-serialized request body and a
 * JSON-serialized risk-control payload. It then hands the request to the RpcService from
 * ServiceFactory, naming the class the reply is parsed into and the caller's callback that
 * receives it. Callers share one instance through getInstance.
 */
package com.taobao.android.sns4android;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.AppLaunchInfoResponseData;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.request.TokenLoginRequest;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sns4android.rpc.SNSListRequest;
import com.taobao.android.sns4android.util.Utils;

import app.config.online.JsonUtils;

public class SNSRpcServiceImpl {
    public static final String TAG = "Login.SNSRpcServiceImpl";
    public static SNSRpcServiceImpl SNSRpcServiceImpl;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SNSRpcServiceImpl getInstance() {
        if (SNSRpcServiceImpl == null) {
            SNSRpcServiceImpl = new SNSRpcServiceImpl();
        }
        return SNSRpcServiceImpl;
    }

    /**
     * Sends the token and token type from loginParam to the token-login API; the reply is parsed
     * as DefaultLoginResponseData.
     */
    public void authTaobao(LoginParam loginParam, RpcRequestCallback callback) {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = "com.taobao.mtop.mloginService.topTokenLogin";
        rpcRequest.VERSION = "1.0";
        TokenLoginRequest tokenLoginRequest = new TokenLoginRequest();
        tokenLoginRequest.buildBaseParam();
        tokenLoginRequest.token = loginParam.token;
        tokenLoginRequest.tokenType = loginParam.tokenType;
        // Token fields go as a single JSON string under "tokenInfo", not as separate parameters.
        rpcRequest.addParam("tokenInfo", JsonUtils.toJSONString(tokenLoginRequest));
        rpcRequest.addParam("riskControlInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        ServiceFactory.getService(RpcService.class).remoteBusiness(rpcRequest, DefaultLoginResponseData.class, callback);
    }

    /**
     * Sends the installed-app list, current site, SNS source and last login entrance; the reply is
     * parsed as AppLaunchInfoResponseData.
     */
    public void getAppLaunchInfo(String clientLastLoginEntrance, String snsSource, RpcRequestCallback callback) {
        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.API_NAME = "mtop.com.taobao.mloginService.appLaunch";
        rpcRequest.VERSION = "1.0";
        SNSListRequest snsListRequest = new SNSListRequest();
        snsListRequest.snsAppList = Utils.getAppList();
        // A null or empty entrance is skipped, so the field keeps whatever default SNSListRequest
        // gives it; otherwise it is lowercased, e.g. "Taobao" becomes "taobao".
        if (!TextUtils.isEmpty(clientLastLoginEntrance)) {
            snsListRequest.clientLastLoginEntrance = clientLastLoginEntrance.toLowerCase();
        }
        snsListRequest.site = DataProviderFactory.getDataProvider().getSite();
        snsListRequest.snsSource = snsSource;
        rpcRequest.addParam("loginInfo", JsonUtils.toJSONString(snsListRequest));
        rpcRequest.addParam("riskControlInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        ServiceFactory.getService(RpcService.class).remoteBusiness(rpcRequest, AppLaunchInfoResponseData.class, callback);
    }
}
