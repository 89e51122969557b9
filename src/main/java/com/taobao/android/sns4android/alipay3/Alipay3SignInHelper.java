/*
 * Signs a user in through Alipay by first fetching a server-signed auth string with
 * SNSBusiness.getAlipaySign, then passing it to the Alipay SDK's AuthTask.authV2. It then pulls
 * auth_code out of the returned result and reports cancel, success or failure to the
 * SNSSignInListener. The config is kept in static fields that every instance shares, so auth
 * always uses whatever the latest create call stored. Both signIn overloads end in auth with the
 * inherited listener.
 */
package com.taobao.android.sns4android.alipay3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alipay.sdk.app.AuthTask;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.rpc.SNSBusiness;
import com.taobao.tmoversea.android.R;

import java.util.HashMap;
import java.util.Map;

public class Alipay3SignInHelper extends SNSSignInAbstractHelper{
    /**
     * Overwritten by each create call and read by every instance, so two helpers built from
     * different configs both end up using the last one.
     */
    public static String mAppId,mAppSecret,mPid,mSignType;
    public boolean isBindMode = false;
    public static SNSConfig mConfig;

    public static String SNS_TYPE = "alipay";

    public static String TAG="login.alipay3";

    /**
     * Stores the config before constructing, because auth and the account it builds read these
     * static fields rather than instance state.
     */
    public static Alipay3SignInHelper create(SNSConfig config) {
        mAppId = config.app_id;
        mAppSecret = config.appsecret;
        mPid = config.pid;
        mSignType = config.sign_type;
        mConfig = config;
        return new Alipay3SignInHelper();
    }

    /**
     * Sends "T" only when an auth code was obtained and "F" for cancel or any failure.
     */
    private void resultUT(String result) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("result", result);
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Alipay", "GetAuthKey_Result", requestMap);
    }

    @Override
    public void auth(final Activity activity, final SNSSignInListener signInListener) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Alipay","Btn_Login");
        SNSBusiness snsBusiness = new SNSBusiness();
        snsBusiness.getAlipaySign(mConfig, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                AlipaySignResonseData alipaySignResponseData = (AlipaySignResonseData) rpcResponse;
                // A null response or empty sign string ends the flow here and is reported as an
                // auth failure.
                if(alipaySignResponseData == null || alipaySignResponseData.returnValue == null || TextUtils.isEmpty(alipaySignResponseData.returnValue.queryUrlArgs)){
                    reportAuthFailure();
                    return;
                }
                String authInfo = alipaySignResponseData.returnValue.queryUrlArgs;
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> map = authTask.authV2(authInfo, true);
                // Stays empty unless a key-value pair named auth_code is found, and an empty value
                // leads to the failure branch below.
                String auth_code = "";
                if(map != null){
                    // the auth result carries the auth code, so only non-secret parts are logged
                    TLogAdapter.d(TAG,"resultStatus = " + map.get("resultStatus"));
                    String result = map.get("result");
                    TLogAdapter.d(TAG,"result received = " + !TextUtils.isEmpty(result));
                    if(!TextUtils.isEmpty(result)){
                        // For example, "success=true&auth_code=abc&user_id=1" splits into three
                        // pairs, and "auth_code=abc" yields exactly two parts, giving "abc". A
                        // pair whose value itself contains "=" splits into more than two parts and
                        // is skipped.
                        String[] authInfos = result.split("&");
                        if(authInfos != null){
                            for(String info : authInfos){
                                String[] entry = info.split("=");
                                if(entry != null && entry.length == 2 && "auth_code".equals(entry[0])){
                                    auth_code = entry[1];
                                    break;
                                }
                            }
                        }
                    }
                }

                // Status 6001 is tested before the auth code, so it is reported as a cancel even
                // if a code was parsed.
                if(map !=null && "6001".equals(map.get("resultStatus"))){
                    resultUT("F");
                    //告诉用户,用户旨在取消alipay登陆
                    if(signInListener != null){
                        signInListener.onCancel(SNS_TYPE);
                    }
                }else if(!TextUtils.isEmpty(auth_code)){
                    // Only the token, type and app id are filled in, and the token is the one-time
                    // auth code rather than a session.
                    SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                    snsSignInAccount.token = auth_code;
                    snsSignInAccount.snsType = SNS_TYPE;
                    snsSignInAccount.app_id = mAppId;
                    resultUT("T");
                    if(signInListener != null){
                        signInListener.onSucceed(snsSignInAccount);
                    }
                }else{
                    reportAuthFailure();
                }
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                reportAuthFailure();
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                reportAuthFailure();
            }

            // One failure path shared by an empty sign response, both RPC error callbacks and a
            // missing auth code, always with code -1 and the localized auth-fail message.
            public final void reportAuthFailure() {
                resultUT("F");
                if (signInListener != null) {
                    signInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                }
            }
        });
    }

    @Override
    public void signIn(Fragment fragment) {
        // A null fragment or a fragment not attached to an activity does nothing, and no listener
        // callback fires.
        if(fragment != null && fragment.getActivity() != null){
            signIn(fragment.getActivity());
        }
    }

    @Override
    public void signIn(Activity activity) {
        auth(activity,snsSignInListener);
    }

    @Override
    public void signOut(Fragment fragment) {

    }

    @Override
    public void signOut(Activity activity) {

    }

    @Override
    public void setBindMode(boolean bindMode) {
        this.isBindMode = bindMode;
    }

    /**
     * Left empty because authV2 returns its result map directly to auth instead of through an
     * activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
