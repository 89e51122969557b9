/*
 * Hosts the email sign-up screen: it wraps the inherited email registration flow with a
 * confirm-before-leaving dialog, inline email checks, a clear button for the code field, social
 * sign-in buttons and tracking events. initViews wires every view and listener once. Click, key
 * and focus callbacks then drive the error tip and the dialog. onResume makes the root view
 * focusable and hands it the same back-key listener the two edit fields use, so a back press
 * anywhere on the page asks before leaving.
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
import com.ali.user.mobile.register.ui.AliUserEmailRegisterFragment;
import com.alibaba.global.market.LoginTrackManager;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import global.login.helper.account.AccountValidator;
import app.account.SnsLoginHelper;

import java.util.HashMap;
import java.util.Map;

public class GBEmailRegisterFragment extends AliUserEmailRegisterFragment {
    public TextView emailErrorTips;
    public ImageView codeClearIv;
    public DialogHelper dialogHelper;

    /**
     * Creates the dialog helper on first use and reuses it later. The first button only closes the
     * alert and keeps the user on the page. The second closes it and finishes the host activity,
     * guarded because the fragment may already be detached when the button is tapped.
     */
    private void showBackTips() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(getActivity());
        }

        dialogHelper.alert("", getString(R.string.gb_user_quit_reg_tips),
                getString(R.string.gb_user_quit_continue_reg_btn),
                (dialog, which) -> dialogHelper.dismissAlertDialog(),
                getString(R.string.gb_user_quit_reg_btn), (dialog, which) -> {
                    dialogHelper.dismissAlertDialog();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
        );
    }

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_user_email_reg;
    }

    @Override
    public void initViews(View contentView) {
        // The action bar is hidden because the inflated layout supplies its own header with a back
        // button.
        getSupportActionBar().hide();

        // The inherited edit fields mEmailET and mEmailCodeET are only touched after this call has
        // run.
        super.initViews(contentView);

        // pan the window so the focused field stays above the soft keyboard
        Window window = getActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        SnsLoginHelper.bindSnsButtons(contentView, this);
        contentView.findViewById(R.id.switch_login).setOnClickListener(this);
        contentView.findViewById(R.id.gb_header_back_btn).setOnClickListener(this);
        contentView.findViewById(R.id.gb_footer_help_tx).setOnClickListener(this);

        emailErrorTips = contentView.findViewById(R.id.reg_email_error_tips);
        // This watcher only ever hides the error tip, when the field becomes empty. Showing the
        // tip is left to the focus listener and to sendCodeAction.
        mEmailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    emailErrorTips.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Consumes only the key-down of back and shows the quit dialog instead of leaving. Every
        // other key, and the back key-up, returns false so normal handling goes on. The listener
        // is assigned before both fields and getFocus use it.
        onKeyListener = (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                showBackTips();
                return true;
            }
            return false;
        };

        mEmailET.setOnKeyListener(onKeyListener);
        mEmailCodeET.setOnKeyListener(onKeyListener);
        // Gaining focus clears any old tip. Losing focus checks the address, but only when the
        // validator's check is on and the field is not empty, so an untouched field never shows an
        // error. For example, typing "abc" and moving to the code field shows the tip if the
        // validator rejects it.
        mEmailET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailErrorTips.setVisibility(View.INVISIBLE);
            } else {
                if (!AccountValidator.getInstance().isCheckEnabled()) {
                    return;
                }
                String email = getEmail();
                if (TextUtils.isEmpty((email))) {
                    return;
                }

                if (!AccountValidator.getInstance().isValidAccount(email)) {
                    emailErrorTips.setVisibility(View.VISIBLE);
                } else {
                    emailErrorTips.setVisibility(View.INVISIBLE);
                }
            }
        });

        codeClearIv = contentView.findViewById(R.id.code_clear_iv);
        // Empties the code field and hides itself. The watcher below makes it visible again as
        // soon as any text is typed.
        codeClearIv.setOnClickListener(v -> {
            mEmailCodeET.getText().clear();
            codeClearIv.setVisibility(View.INVISIBLE);
        });
        mEmailCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    codeClearIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Capacity 1 fits the single "type" entry sent with the page-entry event.
        Map<String, String> params = new HashMap<>(1);
        params.put("type", "email");
        LoginTrackManager.getInstance().logEvent("enter_register_page", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the social sign-in helper after the base class has handled it.
        SnsLoginHelper.onSnsActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for its own buttons. The ids checked below are the ones this
        // page registers itself.
        super.onClick(v);

        // Each of the four social buttons logs the same first-step event and then starts sign-in
        // with its matching platform.
        if (R.id.sns_fb == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");
            //Facebook
            SNSAuth.signIn(SNSPlatform.PLATFORM_FACEBOOK, this);
        } else if (R.id.sns_google == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");
            //Google
            SNSAuth.signIn(SNSPlatform.PLATFORM_GOOGLE, this);
        } else if (R.id.sns_line == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");
            //LINE
            SNSAuth.signIn(SNSPlatform.PLATFORM_LINE, this);
        } else if (R.id.sns_taobao == v.getId()) {
            LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");
            //Taobao
            SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, this);
        } else if (R.id.switch_login == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Btn_SwitchLogin");
            // Opening the login page needs a context, so nothing happens once the fragment is
            // detached.
            if (getActivity() != null) {
                LoginController.getInstance().openLoginPage(getContext());
            }
        } else if (R.id.gb_header_back_btn == v.getId()) {
            if (getActivity() != null) {
                showBackTips();
            }
        } else if (R.id.gb_footer_help_tx == v.getId()) {
            UserTrackAdapter.sendControlUT(getPageName(), "Btn_Help");
            String url = "https://helpdesk.example/intl/index.htm?from=HELP_CHANNEL_ID";
            // The help link opens through the inherited onH5 web page helper.
            onH5(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that, after returning from another screen, the root view again
        // holds focus and receives back presses.
        getFocus();
    }

    @Override
    public void registerAction() {
        // Logs the same first-step event as the social buttons, then continues with the inherited
        // registration flow.
        LoginTrackManager.getInstance().logEventNoParams("register_page_first_step");
        super.registerAction();
    }

    @Override
    public void sendCodeAction() {
        // An invalid address shows the tip and returns without calling super, so no code is
        // requested. A valid one hides the tip first.
        if (!isEmailValid(getEmail())) {
            emailErrorTips.setVisibility(View.VISIBLE);
        } else {
            emailErrorTips.setVisibility(View.INVISIBLE);
            super.sendCodeAction();
        }
    }

    @Override
    public void switchToSMSPage() {
        UserTrackAdapter.sendControlUT(getPageName(), "Btn_SwitchSms");
        super.switchToSMSPage();
    }

    /**
     * Stays null until initViews assigns it. The email field, the code field and the root view all
     * share this one instance.
     */
    public View.OnKeyListener onKeyListener;

    private void getFocus() {
        View view = getView();
        // getView returns null before the view is created or after it is destroyed, so there is
        // nothing to focus then.
        if (view == null) {
            return;
        }
        // Touch-mode focusability lets the root view keep focus when no field holds it, so back
        // key events still reach onKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(onKeyListener);
    }
}
