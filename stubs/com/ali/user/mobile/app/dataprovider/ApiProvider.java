// Stand-in for the login SDK's API names (com.ali.user.mobile.app.dataprovider).
package com.ali.user.mobile.app.dataprovider;

public class ApiProvider {
    public String getCommonRegisterApi() {
        return "mtop.global.user.register.sdk.registerByToken";
    }

    public String getRegisterSendEmailCodeApi() {
        return "mtop.global.user.register.sdk.send.emailcode";
    }

    public String getRegisterSendSmsCodeApi() {
        return "mtop.global.user.register.sdk.send.smscode";
    }

    public String getRegisterVerifyEmailCodeApi() {
        return "mtop.global.user.register.sdk.verify.emailcode";
    }

    public String getRegisterVerifySmsCodeApi() {
        return "mtop.global.user.register.sdk.verify.smscode";
    }

    public String getAccountCenterUrl() {
        return "";
    }

    public String getAutoLoginApi() {
        return "";
    }

    public String getLoginSmsSendApi() {
        return "";
    }

    public String getLogoutApi() {
        return "";
    }

    public String getPwdLoginApi() {
        return "";
    }

    public String getSmsLoginApi() {
        return "";
    }

    public String getSnsLoginApi() {
        return "";
    }

    public String getTokenLoginApi() {
        return "";
    }
}
