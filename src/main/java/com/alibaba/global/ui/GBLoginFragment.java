/*
 * Runs the login screen on top of the inherited login flow. It adds a show-password checkbox,
 * switching from a remembered account to a new one, account checks against the shared
 * AccountValidator, social sign-in, and header links to register or get help. initViews builds the
 * views once and picks history or first-login mode from isHistoryMode. onStart attaches the focus
 * check and the input length limit, and onStop detaches the check, so validation only runs while
 * the page is visible. onDestroy resets the validator, so its state does not carry over to the
 * next screen that uses it.
 */
package com.alibaba.global.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.LoginBizScene;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.SNSPlatform;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.tmoversea.android.R;

import global.login.helper.account.AccountValidator;
import app.account.SnsLoginHelper;

public class GBLoginFragment extends AliUserLoginFragment
        implements View.OnClickListener {

    public Button mSwitchAccountLogin;
    public View titleContainer;

    /**
     * Checkbox whose checked state shows the password as plain text.
     */
    public CheckBox mAttentionView;
    public TextView accountErrorTips;

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_user_login;
    }

    @Override
    public void initViews(View contentView) {
        // The action bar is hidden because the layout has its own header with back and register
        // buttons.
        getSupportActionBar().hide();

        super.initViews(contentView);

        // pan the window so the focused field stays above the soft keyboard
        Window window = getActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        SnsLoginHelper.bindSnsButtons(contentView, this);

        accountErrorTips = contentView.findViewById(R.id.login_account_error_tips);
        mAttentionView = contentView.findViewById(R.id.attention);
        mAttentionView.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                //配置密码可见
                mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //密码的光标位置要定位到text的最后面
                mPasswordET.setSelection(mPasswordET.getText().length());
            } else {
                //设置密码不可见
                mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //密码的光标位置要定位到text的最后面
                mPasswordET.setSelection(mPasswordET.getText().length());
            }
        });

        contentView.findViewById(R.id.gb_header_back_btn).setOnClickListener(this);
        contentView.findViewById(R.id.gb_header_reg_btn).setOnClickListener(this);
        contentView.findViewById(R.id.gb_footer_help_tx).setOnClickListener(this);
        mSwitchAccountLogin = contentView.findViewById(R.id.gb_user_switch_account_login);
        mSwitchAccountLogin.setOnClickListener(this);
        titleContainer = contentView.findViewById(R.id.title_container);
        // In history mode the remembered-account view is in use, so the title is removed and the
        // switch button is shown. Otherwise the switch button is INVISIBLE, which keeps its space
        // in the layout, and the title is shown.
        if (isHistoryMode) {
            mSwitchAccountLogin.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.GONE);
        } else {
            mSwitchAccountLogin.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        }

        // Only hides the tip when the account field is emptied. Showing it is left to
        // onLoginAction and the focus listener added in onStart.
        mAccountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    accountErrorTips.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SnsLoginHelper.onSnsActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (R.id.sns_fb == v.getId()) {
            //Facebook
            SNSAuth.signIn(SNSPlatform.PLATFORM_FACEBOOK, this);
        } else if (R.id.sns_google == v.getId()) {
            //Google
            SNSAuth.signIn(SNSPlatform.PLATFORM_GOOGLE, this);
        } else if (R.id.sns_line == v.getId()) {
            //LINE
            SNSAuth.signIn(SNSPlatform.PLATFORM_LINE, this);
        } else if (R.id.sns_taobao == v.getId()) {
            //Taobao
            SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, this);
        } else if (R.id.gb_header_reg_btn == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Button-Reg");
            // The register page opens with this screen's login site and the register source from
            // the data provider, so sign-up starts in the same context.
            RegistParam registParam = new RegistParam();
            registParam.registSite = getLoginSite();
            registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
            ServiceFactory.getService(NavigatorService.class).openRegisterPage(mAttachedActivity, registParam);
        } else if (R.id.gb_header_back_btn == v.getId()) {
            if (getActivity() != null) {
                // Unlike the register screen, back here leaves at once through the activity's
                // normal back handling, with no confirm dialog.
                getActivity().onBackPressed();
            }
        } else if (R.id.gb_user_switch_account_login == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Button-ChooseOtherAccountLogin");
            // Clearing isHistoryMode makes onLoginAction check the typed account from now on. The
            // remembered-account layout is swapped for the full first-login layout, the title and
            // the SMS-login switch.
            isHistoryMode = false;
            mHistoryLoginLL.setVisibility(View.GONE);
            mSwitchAccountLogin.setVisibility(View.INVISIBLE);
            mFirstLoginLL.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            mSwitchSmsLoginBtn.setVisibility(View.VISIBLE);
        } else if (R.id.gb_footer_help_tx == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Btn_Help");
            String url = "https://helpdesk.example/intl/index.htm?from=HELP_CHANNEL_ID";
            NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared validator when the page is destroyed, then drops the focus listener on
        // the account field.
        if (AccountValidator.getInstance() != null) {
            AccountValidator.getInstance().reset();
        }
        mAccountET.setOnFocusChangeListener(null);
    }

    @Override
    public void onForgetPasswordAction() {
        // Replaces the inherited forgot-password flow with a web page opened at the buyer recovery
        // address from LoginBizScene.
        NavigatorManager.getInstance().navToWebViewPage(getBaseActivity(), LoginBizScene.getBuyerForgotPasswordUrl(), null, null);
    }

    @Override
    public void onLoginAction() {
        // The account is stored in mCurrentAccount before the check so the inherited login reads
        // the same value.
        mCurrentAccount = getAccountName();
        // A remembered account skips validation. Otherwise the validator must accept the typed
        // name, and a rejected one shows the tip without calling super, so no login request
        // starts.
        if (isHistoryMode || AccountValidator.getInstance().isValidAccount(mCurrentAccount)) {
            accountErrorTips.setVisibility(View.INVISIBLE);
            super.onLoginAction();
        } else {
            accountErrorTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same rule as on the register page: focus in clears the tip, and focus out validates only
        // when checking is on and the field is not empty.
        mAccountET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                accountErrorTips.setVisibility(View.INVISIBLE);
            } else {
                if (!AccountValidator.getInstance().isCheckEnabled()) {
                    return;
                }
                String account = getAccountName();
                if (TextUtils.isEmpty(account)) {
                    return;
                }

                if (!AccountValidator.getInstance().isValidAccount(account)) {
                    accountErrorTips.setVisibility(View.VISIBLE);
                } else {
                    accountErrorTips.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Runs on each start, so the field always uses the validator's current maximum length.
        updateLimitWord();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart so the focus check is only attached while the page is started.
        mAccountET.setOnFocusChangeListener(null);
    }

    private void updateLimitWord() {
        if (mAccountET == null || AccountValidator.getInstance() == null) {
            return;
        }

        // setFilters replaces any filters already on the field with this one length filter. If
        // getMaxLength returned 50, typing or pasting past 50 characters would be cut off at 50.
        mAccountET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AccountValidator.getInstance().getMaxLength())});
    }

    @Override
    public void updateAvatar(String taobaoNickImage) {
        // An empty URL returns at once and leaves the current avatar as it is.
        if (TextUtils.isEmpty(taobaoNickImage)) {
            return;
        }
        // The memory cache is keyed by the MD5 of the URL, so the same image URL always maps to
        // the same entry.
        Bitmap UrlBitmap = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(taobaoNickImage));
        if (UrlBitmap != null) {
            mAvatarIV.setImageBitmap(UrlBitmap);
        } else {
            // On a cache miss the image is loaded by a task into mAvatarIV, and the placeholder
            // set below shows until that task delivers the image.
            LoadImageTask mLoadImageTask =
                    new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV, "HeadImages", 160);
            mLoadImageTask.execute(taobaoNickImage);
            // 网络图片的占位图
            mAvatarIV.setImageResource(R.drawable.gb_login_avatar);
        }
    }
}
