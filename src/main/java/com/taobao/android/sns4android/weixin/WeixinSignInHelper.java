/*
 * Sends a WeChat OAuth request through the WeChat open SDK. create registers the given app id on a
 * static IWXAPI, and both signIn overloads send the same SendAuth request asking for
 * snsapi_userinfo with state "none". No method here receives the reply: onActivityResult is empty,
 * and auth only stores the listener in snsSignInListener before sending the request.
 */
package com.taobao.android.sns4android.weixin;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinSignInHelper extends SNSSignInAbstractHelper {

    public static String mAppId;
    public boolean isBindMode = false;
    public static String SNS_TYPE = "weixin";
    public static IWXAPI mIWXAPI;

    //启动依赖自定义的appId
    public static WeixinSignInHelper create(String appId, String secrect) {
        mAppId = appId;
        // mIWXAPI stays null until create runs, and both signIn overloads call it, so create must
        // come first.
        mIWXAPI = WXAPIFactory.createWXAPI(DataProviderFactory.getApplicationContext(), mAppId, true);
        mIWXAPI.registerApp(mAppId);
        return new WeixinSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Weixin", "Btn_Login");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mIWXAPI.sendReq(req);
    }

    @Override
    public void signIn(Fragment activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Weixin", "Btn_Login");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mIWXAPI.sendReq(req);
    }

    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }

    @Override
    public void signOut(Activity activity) {

    }
    @Override
    public void signOut(Fragment activity) {

    }

    //为了做统一,传空即可
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void auth(Activity activity, SNSSignInListener snsSignInListener) {
        this.snsSignInListener = snsSignInListener;
        // The activity is passed on, but signIn does not read it.
        signIn(activity);
    }
}
