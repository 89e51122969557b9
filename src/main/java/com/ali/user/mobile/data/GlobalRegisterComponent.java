/*
 * Builds and sends the registration RPCs: sending and verifying SMS and email codes, looking up
 * the account behind a register token, and registering by token. Each public method fills a new
 * RpcRequest with a fixed API name, version 1.0 and the data provider's site, plus clientInfo,
 * riskInfo and extra params encoded as JSON. It then hands the request to the RpcService along
 * with the response class to parse and the caller's callback. Results reach the caller only
 * through that callback, since every method returns void. clientInfo is rebuilt on each call, so
 * changes to the app key, TTID, site or locale show up on the next request.
 */
package com.ali.user.mobile.data;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.model.RegisterUserProfileInfo;
import com.ali.user.mobile.data.model.SamePersionResponseData;
import com.ali.user.mobile.data.model.SmsApplyResponse;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.OceanRegisterParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.request.MemberRequestBase;
import com.ali.user.mobile.register.OceanRegisterResponseData;
import com.ali.user.mobile.register.model.RegisterRequestBase;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.LocaleUtil;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class GlobalRegisterComponent {
    public final String TAG = "login.RegisterComponent";

    /**
     * Holds the shared instance made by getInstance; it stays null until the first call.
     */
    public static GlobalRegisterComponent mRegisterComponent;

    public GlobalRegisterComponent() {
    }

    /**
     * Double-checked locking: the outer null test skips the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static GlobalRegisterComponent getInstance() {
        if (null == mRegisterComponent) {
            synchronized (GlobalRegisterComponent.class) {
                if (null == mRegisterComponent) {
                    mRegisterComponent = new GlobalRegisterComponent();
                }
            }
        }
        return mRegisterComponent;
    }

    /**
     * Fills an existing request base in place with the same six fields that
     * getRegisterMemberRequestBase sets on a new one.
     */
    private void buildBaseParams(MemberRequestBase baseInfo) {
        baseInfo.appName = DataProviderFactory.getDataProvider().getAppkey();
        baseInfo.sdkVersion = AppInfo.getInstance().getSdkVersion();
        baseInfo.ttid = DataProviderFactory.getDataProvider().getTTID();
        baseInfo.utdid = AppInfo.getInstance().getUtdid();
        baseInfo.site = DataProviderFactory.getDataProvider().getSite();
        baseInfo.locale = LocaleUtil.getLocale();
    }

    /**
     * Asks for an SMS code. info is param.toSendOverSeaSMS() passed through JsonUtils.toJSON,
     * while the other params use toJSONString, and extra is an empty map. The reply is parsed as
     * SmsApplyResponse.
     */
    public void sendSMS(final OceanRegisterParam param, RpcRequestCallback rpcCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.global.user.register.sdk.send.smscode";
        request.VERSION = "1.0";
        request.requestSite = DataProviderFactory.getDataProvider().getSite();
        request.addParam("clientInfo", JsonUtils.toJSONString(getRegisterMemberRequestBase()));
        request.addParam("info",JsonUtils.toJSON(param.toSendOverSeaSMS()));
        request.addParam("riskInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        request.addParam("extra",JsonUtils.toJSONString(new HashMap<String,String>()));

        ServiceFactory.getService(RpcService.class).remoteBusiness(request, SmsApplyResponse.class, rpcCallback);

    }


    /**
     * Checks an SMS code, sending param.toInfo() as info, and parses the reply as
     * OceanRegisterResponseData. initParam is optional: when it is null, clientInfo keeps the
     * provider site and extra stays empty.
     */
    public void verify(RegistParam initParam, final OceanRegisterParam param, RpcRequestCallback rpcCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.global.user.register.sdk.verify.smscode";
        request.VERSION = "1.0";
        request.requestSite = DataProviderFactory.getDataProvider().getSite();
        request.addParam("info",JsonUtils.toJSONString(param.toInfo()));
        request.addParam("riskInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        Map<String,String> ext = new HashMap<String,String>();
        MemberRequestBase baseInfo = getRegisterMemberRequestBase();
        if(initParam != null) {
            // When userSiteHere is set, registSite replaces the site inside clientInfo only;
            // requestSite above still uses the provider site.
            if(initParam.userSiteHere) {
                baseInfo.site = initParam.registSite;
            }
            // registerSite is added only when non-empty, so a null or empty registerSiteString
            // leaves extra as an empty JSON object.
            if (!TextUtils.isEmpty(initParam.registerSiteString)){
                ext.put("registerSite", initParam.registerSiteString);
            }
        }
        // clientInfo and extra are encoded only after the initParam overrides, so they carry the
        // adjusted values.
        request.addParam("clientInfo", JsonUtils.toJSONString(baseInfo));
        request.addParam("extra",JsonUtils.toJSONString(ext));

        ServiceFactory.getService(RpcService.class).remoteBusiness(request, OceanRegisterResponseData.class, rpcCallback);

    }

    /**
     * Same shape as sendSMS, but the whole param object goes into info rather than a converted
     * view of it.
     */
    public void sendEmailCode(final OceanRegisterParam param, RpcRequestCallback rpcCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.global.user.register.sdk.send.emailcode";
        request.VERSION = "1.0";
        request.requestSite = DataProviderFactory.getDataProvider().getSite();
        request.addParam("clientInfo", JsonUtils.toJSONString(getRegisterMemberRequestBase()));
        request.addParam("info",JsonUtils.toJSON(param));
        request.addParam("riskInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        request.addParam("extra",JsonUtils.toJSONString(new HashMap<String,String>()));

        ServiceFactory.getService(RpcService.class).remoteBusiness(request, SmsApplyResponse.class, rpcCallback);

    }

    /**
     * Mirrors verify against the email-code API, with the same optional initParam site override
     * and registerSite extra.
     */
    public void verifyEmailCode(RegistParam initParam, final OceanRegisterParam param, RpcRequestCallback rpcCallback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.global.user.register.sdk.verify.emailcode";
        request.VERSION = "1.0";

        request.requestSite = DataProviderFactory.getDataProvider().getSite();
        request.addParam("info",JsonUtils.toJSONString(param.toInfo()));
        request.addParam("riskInfo", JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        Map<String,String> ext = new HashMap<String,String>();
        MemberRequestBase baseInfo = getRegisterMemberRequestBase();
        if(initParam != null) {
            if(initParam.userSiteHere) {
                baseInfo.site = initParam.registSite;
            }
            if (!TextUtils.isEmpty(initParam.registerSiteString)){
                ext.put("registerSite", initParam.registerSiteString);
            }
        }
        request.addParam("clientInfo", JsonUtils.toJSONString(baseInfo));
        request.addParam("extra",JsonUtils.toJSONString(ext));

        ServiceFactory.getService(RpcService.class).remoteBusiness(request, OceanRegisterResponseData.class, rpcCallback);

    }

    /**
     * Looks up the account linked to a registration token. tokenInfo pairs the token with type
     * REGISTER_TO_LOGIN, and the reply is parsed as SamePersionResponseData, whose result carries
     * username, avatar and token.
     */
    public void fetchSamePersionData(String registerToken, RpcRequestCallback rpcCallback){
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.global.user.query.sdk.queryUserByRegisterToken";
        request.VERSION = "1.0";
        request.requestSite = DataProviderFactory.getDataProvider().getSite();
        Map<String,String> tokenInfoMap = new HashMap<String,String>();
        tokenInfoMap.put("token",registerToken);
        tokenInfoMap.put("tokenType","REGISTER_TO_LOGIN");
        request.addParam("tokenInfo",JsonUtils.toJSONString(tokenInfoMap));
        request.addParam("riskInfo",JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        Map<String,String> extra = new HashMap<String,String>();
        request.addParam("clientInfo", JsonUtils.toJSONString(getRegisterMemberRequestBase()));
        request.addParam("extra",JsonUtils.toJSONString(extra));
        ServiceFactory.getService(RpcService.class).remoteBusiness(request, SamePersionResponseData.class, rpcCallback);
    }

    /**
     * Finishes registration by token: the whole userProfileInfo object is serialized as tokenInfo,
     * and the reply is parsed as OceanRegisterResponseData.
     */
    public void register(RegisterUserProfileInfo userProfileInfo, RpcRequestCallback rpcCallback){
        RpcRequest request = new RpcRequest();
        request.API_NAME = "mtop.global.user.register.sdk.registerByToken";
        request.VERSION = "1.0";
        request.requestSite = DataProviderFactory.getDataProvider().getSite();
        request.addParam("tokenInfo",JsonUtils.toJSONString(userProfileInfo));
        request.addParam("riskInfo",JsonUtils.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));
        Map<String,String> extra = new HashMap<String,String>();
        request.addParam("clientInfo", JsonUtils.toJSONString(getRegisterMemberRequestBase()));
        request.addParam("extra",JsonUtils.toJSONString(extra));
        ServiceFactory.getService(RpcService.class).remoteBusiness(request, OceanRegisterResponseData.class, rpcCallback);
    }

    /**
     * Makes a fresh RegisterRequestBase on every call, so a per-request edit such as the site
     * override in verify never carries over to later requests.
     */
    private RegisterRequestBase getRegisterMemberRequestBase(){
        RegisterRequestBase baseInfo = new RegisterRequestBase();
        baseInfo.appName = DataProviderFactory.getDataProvider().getAppkey();
        baseInfo.sdkVersion = AppInfo.getInstance().getSdkVersion();
        baseInfo.ttid = DataProviderFactory.getDataProvider().getTTID();
        baseInfo.utdid = AppInfo.getInstance().getUtdid();
        baseInfo.site = DataProviderFactory.getDataProvider().getSite();
        baseInfo.locale = LocaleUtil.getLocale();
        return baseInfo;
    }
}
