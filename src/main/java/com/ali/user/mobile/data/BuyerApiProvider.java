/*
 * Supplies the remote API names for the login and registration flows. The five registration
 * getters return whatever the base ApiProvider returns. The account center, auto login, SMS send,
 * logout, password, SMS, social and token login getters each return a fixed global user SDK API
 * name.
 */
package com.ali.user.mobile.data;

import com.ali.user.mobile.app.dataprovider.ApiProvider;

public class BuyerApiProvider extends ApiProvider {
    /**
     * Returns the inherited value unchanged, so the registration API names still come from
     * ApiProvider and only the login-side names further down are replaced.
     */
    @Override
    public String getCommonRegisterApi() {
        return super.getCommonRegisterApi();
    }

    @Override
    public String getRegisterSendEmailCodeApi() {
        return super.getRegisterSendEmailCodeApi();
    }

    @Override
    public String getRegisterSendSmsCodeApi() {
        return super.getRegisterSendSmsCodeApi();
    }

    @Override
    public String getRegisterVerifyEmailCodeApi() {
        return super.getRegisterVerifyEmailCodeApi();
    }

    @Override
    public String getRegisterVerifySmsCodeApi() {
        return super.getRegisterVerifySmsCodeApi();
    }

    @Override
    public String getAccountCenterUrl() {
        // Every getter from here to the end returns a constant string, so pointing login at
        // another backend means editing these literals.
        return "mtop.global.user.manage.sdk.getSdkAccountCenterUrlWithSession";
    }

    /**
     * Auto login.
     */
    @Override
    public String getAutoLoginApi() {
        return "mtop.global.user.login.sdk.autoLogin";
    }

    @Override
    public String getLoginSmsSendApi() {
        return "mtop.global.user.login.sdk.sendSmsCode";
    }

    @Override
    public String getLogoutApi() {
        return "mtop.global.user.login.sdk.logout";
    }

    @Override
    public String getPwdLoginApi() {
        return "mtop.global.user.login.sdk.pwdLogin";
    }

    @Override
    public String getSmsLoginApi() {
        return "mtop.global.user.login.sdk.smsLogin";
    }

    @Override
    public String getSnsLoginApi() {
        return "mtop.global.user.login.sdk.snsLogin";
    }

    @Override
    public String getTokenLoginApi() {
        return "mtop.global.user.login.sdk.mloginTokenLogin";
    }
}
