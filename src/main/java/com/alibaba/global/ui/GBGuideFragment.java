/*
 * Guide screen of the login flow, offering account login, registration and sign-in through
 * Facebook, Google, LINE and Taobao. initViews hides the action bar, routes all six buttons to
 * this fragment as the click listener, and registers each social platform with SNSAuth. Activity
 * results are forwarded to all four platforms, so whichever one started a sign-in can receive its
 * result.
 */
package com.alibaba.global.ui;

import android.content.Intent;
import android.view.View;

import com.taobao.tmoversea.android.R;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.SNSPlatform;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sso.v2.launch.ui.GuideFragment;
import com.taobao.login4android.login.LoginController;

public class GBGuideFragment extends GuideFragment implements View.OnClickListener {
    /**
     * 返回该界面需要显示的布局文件
     *
     * @return --内容布局文件的ID值
     */
    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_guide;
    }

    /**
     * 初始化View对象
     *
     * @param view --内容布局的根View
     */
    @Override
    public void initViews(View view) {
        getSupportActionBar().hide();
        view.findViewById(R.id.aliuser_login_login_btn).setOnClickListener(this);
        view.findViewById(R.id.aliuser_login_reg_btn).setOnClickListener(this);
        view.findViewById(R.id.sns_fb).setOnClickListener(this);
        view.findViewById(R.id.sns_google).setOnClickListener(this);
        view.findViewById(R.id.sns_line).setOnClickListener(this);
        view.findViewById(R.id.sns_taobao).setOnClickListener(this);
        // Runs while the view is being set up, so each platform is initialised by the time a
        // sign-in button's click is handled.
        initSNS();
    }

    /**
     * LINE is configured through an SNSConfig that carries its channel id, Facebook and Taobao are
     * set up with no ids, and Google gets a client id string.
     */
    private void initSNS() {
        SNSConfig fb_config = new SNSConfig();
        fb_config.app_id = "YOUR_LINE_CHANNEL_ID";
        fb_config.platform = SNSPlatform.PLATFORM_LINE;
        SNSAuth.init(fb_config);
        SNSAuth.init(SNSPlatform.PLATFORM_FACEBOOK, null, null);
        SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO, null, null);
        SNSAuth.init(SNSPlatform.PLATFORM_GOOGLE,
                "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first, then the same request code, result code and data go to all
        // four platforms in turn rather than to one chosen platform.
        super.onActivityResult(requestCode, resultCode, data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_LINE, requestCode, resultCode, data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_GOOGLE, requestCode, resultCode, data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_FACEBOOK, requestCode, resultCode, data);
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_TAOBAO, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Account login is delegated to the base fragment.
        if (v.getId() == R.id.aliuser_login_login_btn) {
            onAccountLoginClick();
        } else if (v.getId() == R.id.aliuser_login_reg_btn) {
            // Registration builds its parameters from the data provider's site and registration
            // source, opens the register page, then finishes the hosting activity so the guide
            // screen is left behind.
            RegistParam registParam = new RegistParam();
            registParam.registSite = DataProviderFactory.getDataProvider().getSite();
            registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
            LoginController.getInstance().openRegisterPage(getContext(), registParam);
            getActivity().finish();
        } else if (v.getId() == R.id.sns_fb) {
            // Each social button starts sign-in for its own platform, with this fragment passed as
            // the caller.
            SNSAuth.signIn(SNSPlatform.PLATFORM_FACEBOOK, this);
        } else if (v.getId() == R.id.sns_google) {
            SNSAuth.signIn(SNSPlatform.PLATFORM_GOOGLE, this);
        } else if (v.getId() == R.id.sns_line) {
            SNSAuth.signIn(SNSPlatform.PLATFORM_LINE, this);
        } else if (v.getId() == R.id.sns_taobao) {
            SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, this);
        }
    }

}
