/*
 * Tells the user their registration details belong to an existing account and lets them either log
 * in to it or go back and register another way. onCreate reads the register token, mobile and
 * email from the arguments. initViews binds the views, labels the switch button and calls
 * fetchData. On a SUCCESS response, fetchData stores the login token and fills in the tip, the
 * name line and the avatar. The login button uses that token to open the login page. The switch
 * button finishes the activity with RESULT_OK.
 */
package com.ali.user.mobile.register.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.GlobalRegisterComponent;
import com.ali.user.mobile.data.model.SamePersionResult;
import com.ali.user.mobile.login.LoginBehavior;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.LoadImageTask;
import com.taobao.tmoversea.android.R;

import app.config.online.JsonUtils;

public class AliUserSamePersionFragment extends BaseFragment {
    public final static String LOG_TAG = "VerifyActivity";
    public static String PAGE_NAME = "Page_Same_Persion";
    
    public TextView mTipTV;//提示文本
    public ImageView mAvatarIV;//头像
    public TextView mNickTV;//昵称
    
    public Button mGotoLoginBtn;//去登录按钮
    public Button mSwitchRegisterBtn;//回退注册按钮
    
    public String mRegisterToken;//注册验证成功后服务器下发的令牌
    public String mMobile;//用户输入的注册手机号
    public String mEmail;//用户输入的注册邮箱
    /**
     * Set only by a successful fetch. Until then, gotoLoginActivity returns without doing
     * anything, so the login button has no effect.
     */
    public String mLoginToken;//登录令牌
    
    public void fetchData(){
        GlobalRegisterComponent.getInstance().fetchSamePersionData(mRegisterToken, new RpcRequestCallback() {
            
            @Override
            public  void onSuccess(RpcResponse response) {
                // Views are updated only while isActivityAvaiable() returns true, because the
                // response can arrive after the screen has gone.
                if(isActivityAvaiable()){
                	// Any other action type leaves the views unchanged and mLoginToken empty.
                	if(TextUtils.equals(response.actionType,"SUCCESS")){
                	    SamePersionResult result = (SamePersionResult) response.returnValue;
                	    mLoginToken= result.token;
                	    // An empty email selects the SMS wording. For example, username "amy" with
                	    // mobile "123" shows "amy|123". Otherwise the email is shown.
                	    if(TextUtils.isEmpty(mEmail)){
                	        mTipTV.setText(R.string.aliuser_register_same_persion_sms);
                	        mNickTV.setText(result.username+"|"+mMobile);
                	    }else {
                	        mTipTV.setText(R.string.aliuser_register_same_persion_email);
                	        mNickTV.setText(result.username+"|"+mEmail);
                	    }
                	    // The avatar is loaded asynchronously into mAvatarIV. When the avatar is
                	    // empty, the view is left as it is.
                	    if (!TextUtils.isEmpty(result.avatar)) {
                            LoadImageTask task = new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV, 
                                    "HeadImages", 160);
                            task.execute(new String[] { result.avatar});
                        } 
                	}
                }
            }
            
            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                // The error paths change no fields, so mLoginToken stays empty.
                isActivityAvaiable();
            }
            
            @Override
            public void onError(RpcResponse rpcResponse) {
                isActivityAvaiable();
            }
        });
    }
    
    public void gotoLoginActivity(){
        if(TextUtils.isEmpty(mLoginToken)){
            return;
        }
        LoginParam loginParam = new LoginParam();
        loginParam.token = mLoginToken;
        loginParam.scene = "1012";
        loginParam.tokenType = "REGISTER_TO_LOGIN";
        // The LoginParam is serialized to JSON and handed to the login page, with the fixed scene
        // and token type values.
        loginParam.loginSite = DataProviderFactory.getDataProvider().getSite();
        ServiceFactory.getService(NavigatorService.class).navToLoginPage(mAttachedActivity, 
                JsonUtils.toJSONString(loginParam),LoginBehavior.PASS_GUIDE);
        // Finishing without calling setResult gives the caller RESULT_CANCELED, which tells this
        // exit apart from the switch button's RESULT_OK.
        mAttachedActivity.finish();
    }
    
    public void gotoRegisterActivity(){
        // RESULT_OK tells the activity that started this one to continue registering with the
        // other method.
        mAttachedActivity.setResult(Activity.RESULT_OK);
        mAttachedActivity.finish();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews(View parentView) {
        super.initViews(parentView);
        //初始化控件
        mTipTV= (TextView) parentView.findViewById(R.id.aliuser_same_persion_tip_tv);
        mAvatarIV = (ImageView) parentView.findViewById(R.id.aliuser_same_persion_avatar_iv);
        mNickTV = (TextView) parentView.findViewById(R.id.aliuser_same_persion_nick_tv);
        mGotoLoginBtn = (Button) parentView.findViewById(R.id.aliuser_same_persion_goto_login_btn);
        mGotoLoginBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                gotoLoginActivity();
            }
        });
        mSwitchRegisterBtn= (Button) parentView.findViewById(R.id.aliuser_same_persion_switch_register_btn);
        // The label names the method the user has not used yet: with no email, it offers email
        // registration, otherwise SMS.
        if(TextUtils.isEmpty(mEmail)){
            mSwitchRegisterBtn.setText(R.string.aliuser_register_email);
        }else{
            mSwitchRegisterBtn.setText(R.string.aliuser_register_sms);
        }
        mSwitchRegisterBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View clickedView) {
                gotoRegisterActivity();
            }
        });
        // The fetch starts only after the views are bound, because its callback writes into them.
        fetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields stay null, and fetchData sends a null register
        // token.
        if(getArguments()!=null){
            mRegisterToken = getArguments().getString("registerToken");
            mMobile = getArguments().getString("mobile");
            mEmail = getArguments().getString("email");
        }
    }
    
    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_same_persion;
    }

}
