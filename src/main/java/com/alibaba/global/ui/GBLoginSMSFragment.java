/*
 * Customizes the shared SMS login screen with its own header, social sign-in buttons, inline error
 * tips under the mobile and login fields, a clear button for the SMS code, and a switch from the
 * history-account layout back to the normal form. initViews looks up the views and registers this
 * fragment as their click handler. onClick lets the base class handle a click first and then
 * routes by view id. onStart adds a focus listener that checks the phone number when the field
 * loses focus, and onLoginAction and showErrorMessage show or hide the tips around each login
 * attempt. getPhoneCode takes the dialing prefix from the remembered account, then the selected
 * region, then a fixed default.
 */
package com.alibaba.global.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.SNSPlatform;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.tmoversea.android.R;

import app.account.AccountManager;
import app.account.SnsLoginHelper;

public class GBLoginSMSFragment extends AliUserMobileLoginFragment {

    /**
     * Shown only in history mode; clicking it switches the screen to the normal login form.
     */
    public Button mSwitchAccountLogin;
    /**
     * Hidden when the mobile field is emptied, when it gains focus and before each login; shown
     * when the phone check fails or the base reports the mobile-verify hint.
     */
    public TextView mobileErrorTips;
    public TextView loginErrorTips;
    public ImageView codeClearIv;
    public View titleContainer;

    @Override
    public String getCountryCode() {
        return "TW";
    }

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_user_mobile_login;
    }

    @Override
    public void initViews(View root) {
        // The action bar is hidden because the layout has its own header with back and register
        // buttons.
        getSupportActionBar().hide();

        // The base setup runs before the inherited input fields used below are given listeners.
        super.initViews(root);
        SnsLoginHelper.bindSnsButtons(root, this);
        root.findViewById(R.id.gb_header_back_btn).setOnClickListener(this);
        root.findViewById(R.id.gb_header_reg_btn).setOnClickListener(this);
        root.findViewById(R.id.gb_footer_help_tx).setOnClickListener(this);
        mSwitchAccountLogin = root.findViewById(R.id.gb_user_switch_account_login);
        mSwitchAccountLogin.setOnClickListener(this);
        mobileErrorTips = root.findViewById(R.id.gb_user_login_mobile_error_tips);
        loginErrorTips = root.findViewById(R.id.gb_user_login_error_tips);

        // This watcher can only hide the mobile tip, once the field is empty; the tip is shown by
        // the focus check and by showErrorMessage.
        mMobileET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    mobileErrorTips.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleContainer = root.findViewById(R.id.title_container);
        // INVISIBLE keeps the switch button's space in the layout, while GONE removes the title
        // container from the layout entirely.
        if(isHistoryMode) {
            mSwitchAccountLogin.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.GONE);
        } else {
            mSwitchAccountLogin.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        }
        codeClearIv = root.findViewById(R.id.code_clear_iv);
        codeClearIv.setOnClickListener(this);
        // The clear icon appears once the code field has text, and only its own click hides it
        // again.
        mSMSCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null && s.length() > 0) {
                    codeClearIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String getPhoneCode() {
        // The history prefix is used only when normal mode is not forced and a remembered account
        // exists. For example, a stored mobile of "852-12345678" returns "852".
        if (!isForceNormalMode && mUserLoginActivity.hadReadHistory && mUserLoginActivity.mHistoryAccount != null) {
            String account = mUserLoginActivity.mHistoryAccount.mobile;
            if (!TextUtils.isEmpty(account)) {
                if (account.contains("-")) {
                    String[] combineStrs = account.split("-");
                    // The length check matters: "-".split("-") returns an empty array, so that
                    // value falls through to the region code.
                    if (combineStrs.length > 0) {
                        return combineStrs[0];
                    }
                }
            }
        }

        String default_tw_phone_code = "886";
        // A region code of "+65" returns "65". With no region or an empty code, the literal
        // default is returned.
        if (mRegionInfo != null && !TextUtils.isEmpty(mRegionInfo.code)) {
            return mRegionInfo.code.replace("+", "");
        } else {
            return default_tw_phone_code;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from social sign-in come back here and are passed on after the base has handled
        // its own requests.
        SnsLoginHelper.onSnsActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first; the branches below only add behaviour for
        // ids in this layout.
        super.onClick(v);
        if (v.getId() == R.id.sns_fb) {
            // Each social button starts sign-in with this fragment as the host, so the result
            // arrives in onActivityResult.
            SNSAuth.signIn(SNSPlatform.PLATFORM_FACEBOOK, this);
        } else if (v.getId() == R.id.sns_google) {
            SNSAuth.signIn(SNSPlatform.PLATFORM_GOOGLE, this);
        } else if (v.getId() == R.id.sns_line) {
            SNSAuth.signIn(SNSPlatform.PLATFORM_LINE, this);
        } else if (v.getId() == R.id.sns_taobao) {
            SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, this);
        } else if (R.id.gb_header_reg_btn == v.getId()) {

            UserTrackAdapter.sendControlUT(getPageName(), "Button-Reg");

            // The registration request carries the current login site and the registration source
            // from the data provider.
            RegistParam registParam = new RegistParam();
            registParam.registSite = getLoginSite();
            registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
            ServiceFactory.getService(com.ali.user.mobile.service.NavigatorService.class).openRegisterPage(mAttachedActivity, registParam);
        } else if (R.id.gb_header_back_btn == v.getId()) {
            // getActivity is null once the fragment is detached, so the back press is skipped in
            // that case.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (R.id.gb_footer_help_tx == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Btn_Help");
            NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, "https://support.example/help/index.htm?from=YOUR_SOURCE_ID");
        } else if(R.id.code_clear_iv == v.getId()) {
            // Clears the SMS code and hides the clear icon until new text is typed.
            mSMSCodeET.getText().clear();
            codeClearIv.setVisibility(View.INVISIBLE);
        } else if(R.id.gb_user_switch_account_login == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Button-ChooseOtherAccountLogin");
            // Setting isHistoryMode to false and swapping the layouts moves the screen into normal
            // mode. The switch button hides itself, and the password-login button becomes visible.
            isHistoryMode = false;
            mHistoryLoginLL.setVisibility(View.GONE);
            mSwitchAccountLogin.setVisibility(View.INVISIBLE);
            mFirstLoginLL.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            mSwitchPwdLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAvatar(String avatarUrl) {
        // An empty URL leaves the current avatar unchanged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Bitmaps are cached under the MD5 of the URL. On a cache miss, the load is started
            // and the placeholder drawable is set.
            String cacheKey = MD5Util.getMD5(avatarUrl);
            Bitmap cacheBitmap = ImageUtil.getBitmapFromMemoryCache(cacheKey);
            if (cacheBitmap != null) {
                mAvatarIV.setImageBitmap(cacheBitmap);
            } else {
                new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV, "HeadImages", 160).execute(avatarUrl);
                mAvatarIV.setImageResource(R.drawable.gb_login_avatar);
            }
        }
    }

    @Override
    public void onLoginAction() {
        // Both tips are cleared before the base starts the login, so an error from an earlier
        // attempt does not stay on screen.
        mobileErrorTips.setVisibility(View.INVISIBLE);
        loginErrorTips.setVisibility(View.INVISIBLE);
        super.onLoginAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installed in onStart, this listener replaces the mobile field's focus listener each time
        // the fragment starts.
        mMobileET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mobileErrorTips.setVisibility(View.INVISIBLE);
            } else {
                // 失去焦点时校验手机号
                if(!AccountManager.getInstance().isPhoneCheckEnabled()) {
                    return;
                }
                // The check is skipped when phone checking is disabled or the field is empty, and
                // the tip keeps its current state.
                String text = getAccountName();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                boolean validPhone = AccountManager.getInstance().isValidPhone(text);
                if (!validPhone) {
                    mobileErrorTips.setVisibility(View.VISIBLE);
                }  else {
                    mobileErrorTips.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 显示错误信息
     *
     * @param errorMessage 错误信息内容
     */
    @Override
    public void showErrorMessage(int errorMessage) {
        // The mobile-verify hint is shown as the inline tip under the field. Every other message
        // goes to the base class display.
        if(errorMessage == R.string.aliuser_login_mobile_verify_hint) {
            mobileErrorTips.setVisibility(View.VISIBLE);
        } else {
            super.showErrorMessage(errorMessage);
        }
    }
}
