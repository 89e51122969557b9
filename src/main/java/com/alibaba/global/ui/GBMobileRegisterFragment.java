/*
 * Customizes the shared SMS registration screen. The system back key, pressed in either input or
 * on the root view, and the header back button both open a quit-confirmation dialog instead of
 * leaving. The mobile number is checked before an SMS is sent, and an inline tip reports a bad
 * number. Social sign-in, switch-to-login and help buttons are routed through onClick after the
 * base class sees each click. Funnel events are logged on entering the page, on each social
 * sign-in and on code verification. The shared key listener is created in initViews and attached
 * to the root again on each onResume through getFocus.
 */
package com.alibaba.global.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.DialogHelper;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSPlatform;
import com.ali.user.mobile.register.ui.AliUserSMSRegisterFragment;
import com.alibaba.global.market.LoginTrackManager;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import app.account.AccountManager;
import app.account.SnsLoginHelper;

import java.util.HashMap;
import java.util.Map;

public class GBMobileRegisterFragment extends AliUserSMSRegisterFragment {

    public TextView mobileErrorTips;
    /**
     * Shared by both inputs and the root view, so a back press anywhere on the screen asks before
     * quitting.
     */
    public View.OnKeyListener onKeyListener;
    /**
     * Created on the first back request and reused for later dialogs.
     */
    public DialogHelper dialogHelper;
    public ImageView codeClearIv;

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_user_mobile_reg;
    }

    /**
     * 主布局获取焦点
     */
    private void getFocus() {
        // 获取屏幕主布局
        View view = getView();
        // There is no view before it is created or after it is destroyed, so nothing is done then.
        if(view == null) {
            return;
        }

        // 获取主控件的焦点,主要是为了获取到按钮事件
        view.setFocusableInTouchMode(true);
        // The root takes focus so it receives key events, including back, when neither input has
        // focus.
        view.requestFocus();
        view.setOnKeyListener(onKeyListener);
    }

    @Override
    public void initViews(View root) {
        getSupportActionBar().hide();
        super.initViews(root);
        Window window = getActivity().getWindow();
        if (window != null) {
            // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
            // layout when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        SnsLoginHelper.bindSnsButtons(root, this);
        mobileErrorTips = root.findViewById(R.id.gb_user_reg_mobile_error_tips);
        root.findViewById(R.id.switch_login).setOnClickListener(this);
        root.findViewById(R.id.gb_header_back_btn).setOnClickListener(this);
        root.findViewById(R.id.gb_footer_help_tx).setOnClickListener(this);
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

        onKeyListener = (v, keyCode, e) -> {
            // Only the down event of the back key is consumed, which opens the dialog and stops
            // the default back handling. All other events return false and are left to the default
            // handling.
            if (e.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                showBackTips();
                return true;
            } else {
                return false;
            }
        };
        mMobileET.setOnKeyListener(onKeyListener);
        mSMSCodeET.setOnKeyListener(onKeyListener);
        codeClearIv = root.findViewById(R.id.code_clear_iv);
        codeClearIv.setOnClickListener(this);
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
        // Logged once per initViews call, tagged as the mobile registration type.
        Map<String, String> regProperties = new HashMap<>(1);
        regProperties.put("type", "mobile");
        LoginTrackManager.getInstance().logEvent("enter_register_page", regProperties);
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
            // Each social button logs the first registration step before sign-in starts, and the
            // result returns through onActivityResult.
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");

            SNSAuth.signIn(SNSPlatform.PLATFORM_FACEBOOK, this);
        } else if (R.id.sns_google == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");

            SNSAuth.signIn(SNSPlatform.PLATFORM_GOOGLE, this);
        } else if (R.id.sns_line == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");

            SNSAuth.signIn(SNSPlatform.PLATFORM_LINE, this);
        } else if (R.id.sns_taobao == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");

            SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, this);
        } else if (R.id.switch_login == v.getId()) {

            UserTrackAdapter.sendControlUT(getPageName(), "Btn_SwitchLogin");

            // Opens the login page only while the fragment is attached to an activity.
            if (getActivity() != null) {
                LoginController.getInstance().openLoginPage(getContext());
            }
        } else if (R.id.gb_header_back_btn == v.getId()) {
            if (getActivity() != null) {
                // The header back button asks for confirmation, just like the system back key.
                showBackTips();
            }
        } else if (R.id.gb_footer_help_tx == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Btn_Help");
            onH5("https://support.example/help/index.htm?from=YOUR_SOURCE_ID");
        } else if(R.id.code_clear_iv == v.getId()) {
            mSMSCodeET.getText().clear();
            codeClearIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    @Override
    public void onSendSMSAction() {
        // The number is stored in mMobileStr before it is checked. An invalid number shows the tip
        // and returns without sending.
        mMobileStr = getMobile();
        if (!isMobileValid(mMobileStr)) {
            mobileErrorTips.setVisibility(View.VISIBLE);
            return;
        } else {
            mobileErrorTips.setVisibility(View.INVISIBLE);
        }

        if (mSMSCodeET != null){
            // Focus moves to the code field before sending, so the user can type the code next.
            mSMSCodeET.requestFocus();
        }

        // The request is built by buildRegisterParam and sent by the presenter.
        mPresenter.sendSMS(buildRegisterParam());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same focus check as the login screen, but the number is read with getMobile. An empty
        // field or a disabled check leaves the tip unchanged.
        mMobileET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mobileErrorTips.setVisibility(View.INVISIBLE);
            } else {
                // 失去焦点时校验手机号
                if(!AccountManager.getInstance().isPhoneCheckEnabled()) {
                    return;
                }
                String text = getMobile();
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

    @Override
    public void switchToEmailPage() {
        UserTrackAdapter.sendControlUT(getPageName(), "Btn_SwitchEmail");
        super.switchToEmailPage();
    }

    @Override
    public boolean verifyCheckCode() {
        // Logs the first step on each verification attempt and returns the base result unchanged.
        LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");
        return super.verifyCheckCode();
    }

    /**
     * The dialog has an empty title and two buttons. Continue only dismisses it; quit dismisses it
     * and then performs the activity's back press if the fragment is still attached.
     */
    private void showBackTips() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(getActivity());
        }
        dialogHelper.alert("",
                getString(R.string.gb_user_quit_reg_tips),
                getString(R.string.gb_user_quit_continue_reg_btn), (dialog, which) -> {
                    dialogHelper.dismissAlertDialog();
                },
                getString(R.string.gb_user_quit_reg_btn), (dialog, which) -> {
                    dialogHelper.dismissAlertDialog();
                    if(getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
    }
}
