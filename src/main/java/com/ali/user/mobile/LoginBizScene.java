/*
 * Maps the login SDK's current environment type to a web page URL for three password flows: buyer
 * forgot-password, seller forgot-password and change-password. Each static getter reads the
 * environment from the data provider factory on every call, caches nothing, and checks DEV, then
 * PRE, before falling back to the production address.
 */
package com.ali.user.mobile;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.constants.LoginEnvType;

public class LoginBizScene {
    // buyer forgot-password page url for the current environment
    public static String getBuyerForgotPasswordUrl(){
        // DEV and PRE point at the same pre host. Only the _FE_ENV_ query value, daily or pre,
        // tells them apart.
        if(DataProviderFactory.getDataProvider().getEnvType()==LoginEnvType.DEV.getSdkEnvType()){
            return "https://pre.shop.example/wow/camp/megascenario/sg/member-rax/forgot-password-entry?_FE_ENV_=daily";
        }
        // The environment type is fetched again here rather than reused, so the provider is
        // queried up to twice per call.
        if(DataProviderFactory.getDataProvider().getEnvType()==LoginEnvType.PRE.getSdkEnvType()){
            return "https://pre.shop.example/wow/camp/megascenario/sg/member-rax/forgot-password-entry?_FE_ENV_=pre";
        }
        // Any environment type other than DEV or PRE lands here. This path uses members/tw instead
        // of megascenario/sg.
        return "https://www.shop.example/wow/camp/members/tw/member/forgot-password-entry?wh_weex=true";
    }
    // seller forgot-password page url for the current environment
    public static String getForgotPasswordUrl(){
        if(DataProviderFactory.getDataProvider().getEnvType()==LoginEnvType.DEV.getSdkEnvType()){
            return "https://pre.shop.example/wow/camp/megascenario/sg/member-rax/seller-forgot-password-entry?_FE_ENV_=daily";
        }
        if(DataProviderFactory.getDataProvider().getEnvType()==LoginEnvType.PRE.getSdkEnvType()){
            return "https://pre.shop.example/wow/camp/megascenario/sg/member-rax/seller-forgot-password-entry?_FE_ENV_=pre";
        }
        // This follows the same fallback rule as the buyer page. The seller variant differs only
        // by the seller- prefix in the page name.
        return "https://www.shop.example/wow/camp/members/tw/member/seller-forgot-password-entry?wh_weex=true";
    }
    // change-password page url for the current environment
    public static String getChangePasswordUrl(){
        if(DataProviderFactory.getDataProvider().getEnvType()==LoginEnvType.DEV.getSdkEnvType()){
            return "https://pre.shop.example/wow/camp/megascenario/sg/member-rax/change-password?_FE_ENV_=daily";
        }
        if(DataProviderFactory.getDataProvider().getEnvType()==LoginEnvType.PRE.getSdkEnvType()){
            return "https://pre.shop.example/wow/camp/megascenario/sg/member-rax/change-password?_FE_ENV_=pre";
        }
        // Unlike both forgot-password fallbacks, this production URL carries no wh_weex query
        // parameter.
        return "https://www.shop.example/wow/camp/members/tw/member/change-password";
    }
}
