/*
 * Customizes the registration profile step, where the user sets a nickname and password. A
 * checkbox toggles password visibility, a clear icon empties the password, and the password tip
 * turns from the hint colour to the warning colour when the password fails validation. Back
 * presses from the header, either input or the root view open a quit dialog. Quitting opens the
 * registration page anew before this screen goes back. The protocol text is built from server
 * policy data when present, capped at MAX_POLICY_SIZE entries, and otherwise from one default
 * item.
 */
package com.alibaba.global.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.DialogHelper;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.ui.AliUserRegisterProfileFragment;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.global.entity.RegisterPolicyData;
import com.taobao.tmoversea.android.R;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import androidx.core.content.ContextCompat;
import app.account.AccountManager;
import app.account.ProtocolTextHelper;

import java.util.HashMap;
import java.util.Map;

public class GBRegisterProfileFragment extends AliUserRegisterProfileFragment {
    public TextView pwdErrorTips;
    public View.OnKeyListener onKeyListener;
    public DialogHelper dialogHelper;
    public ImageView pwdClearIv;
    /**
     * The tip text is never hidden; submitRegisterForm and the password watcher switch its colour
     * between hintColor and warnColor.
     */
    public int hintColor;
    public int warnColor;
    /**
     * At most this many policies are turned into protocol links; any entries beyond that are
     * ignored.
     */
    public static final int MAX_POLICY_SIZE = 5;

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_register_profile;
    }

    /**
     * 主布局获取焦点
     */
    private void getFocus() {
        // 获取屏幕主布局
        View view = getView();
        // There is no view before it is created or after it is destroyed, so nothing is done then.
        if (view == null) {
            return;
        }

        // 获取主控件的焦点,主要是为了获取到按钮事件
        view.setFocusableInTouchMode(true);
        // The root takes focus so the back key reaches onKeyListener when no input has focus.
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

        CheckBox checkBox = root.findViewById(R.id.passport_switch);
        checkBox.setOnClickListener(this);
        pwdErrorTips = root.findViewById(R.id.gb_user_pwd_error_tips);
        // Both colours are resolved once here and reused each time the tip changes.
        hintColor = ContextCompat.getColor(getContext(), R.color.aliuser_color_hint_gray);
        warnColor = ContextCompat.getColor(getContext(), R.color.aliuser_color_red);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPasswordET.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                // Each switch of the transformation method places the cursor at the end of the
                // password.
                mPasswordET.setSelection(mPasswordET.getText().length());
            } else {
                mPasswordET.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                mPasswordET.setSelection(mPasswordET.getText().length());
            }
        });

        // The header back button opens the same confirmation dialog as the system back key.
        root.findViewById(R.id.gb_header_back_btn).setOnClickListener(v -> {
            showBackTips();
        });
        mPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied password returns the tip to the hint colour; any text shows the clear
                // icon.
                if (s == null || s.length() == 0) {
                    pwdErrorTips.setTextColor(hintColor);
                } else {
                    pwdClearIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        onKeyListener = (v, keyCode, e) -> {
            // Only the down event of the back key is consumed and opens the dialog; other events
            // fall through as false.
            if (e.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                showBackTips();
                return true;
            } else {
                return false;
            }
        };
        mNickNameET.setOnKeyListener(onKeyListener);
        mPasswordET.setOnKeyListener(onKeyListener);

        pwdClearIv = root.findViewById(R.id.password_clear_iv);
        // findViewById on a view matches the view's own id first, so this listener is set on
        // pwdClearIv itself.
        pwdClearIv.findViewById(R.id.password_clear_iv).setOnClickListener(v -> {
            mPasswordET.getText().clear();
            pwdClearIv.setVisibility(View.INVISIBLE);
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    @Override
    public boolean submitRegisterForm() {
        // The colour is reset first, so a warning from an earlier submit clears once the password
        // passes.
        pwdErrorTips.setTextColor(hintColor);
        if (mPasswordET != null) {
            // The password is trimmed before validation, so leading or trailing spaces do not
            // affect the check.
            boolean isValidPassword = isPasswordValid(mPasswordET.getText().toString()
                    .trim());
            if (!isValidPassword) {
                pwdErrorTips.setTextColor(warnColor);


                // A custom tracking hit for the invalid password is sent, and the form is not
                // submitted.
                UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(
                        getPageName(),
                        19999,
                        "Page_RegProfile_PwdVerify",
                        "password invalid",
                        null,
                        null);

                UTAnalytics.getInstance()
                        .getDefaultTracker()
                        .send(builder.build());

                return false;
            }
        }

        // The nickname is checked only after the password passes, so when both fail, only the
        // password warning shows.
        if (TextUtils.isEmpty(mNickNameET.getText())) {
            toast(getString(R.string.aliuser_nickname_hint), Toast.LENGTH_SHORT);
            return false;
        }
        // Returning true means the register request was handed to the presenter, not that
        // registration succeeded.
        mPresenter.register(buildRegisterParam());

        return true;
    }

    private void showBackTips() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(getActivity());
        }
        // Continue only dismisses the dialog. Quit opens the registration page with the site and
        // source from the data provider, then goes back from this screen.
        dialogHelper.alert("",
                getString(R.string.gb_user_quit_reg_tips),
                getString(R.string.gb_user_quit_continue_reg_btn), (dialog, which) -> {
                    dialogHelper.dismissAlertDialog();
                },
                getString(R.string.gb_user_quit_reg_btn), (dialog, which) -> {
                    dialogHelper.dismissAlertDialog();
                    if (getActivity() != null) {
                        RegistParam registParam = new RegistParam();
                        registParam.registSite = DataProviderFactory.getDataProvider().getSite();
                        registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
                        ServiceFactory.getService(NavigatorService.class).openRegisterPage(mAttachedActivity, registParam);
                        getActivity().onBackPressed();
                    }
                });
    }

    @Override
    public void generateProtocol() {
        // The protocol model from getProtocolModel is rendered into mProtocolTV under this page's
        // name.
        ProtocolTextHelper.setProtocolText(getProtocolModel(), mAttachedActivity, mProtocolTV, "Page_RegProfile", false);
    }

    @Override
    public ProtocolModel getProtocolModel() {
        ProtocolModel model = new ProtocolModel();
        Map<String, String> protocolItems;
        RegisterPolicyData policyData = AccountManager.getInstance().getRegisterPolicyData();
        if (policyData != null && policyData.policy != null) {
            // For example, seven policies give a size of five, so only the first five titles map
            // to their links. A repeated title overwrites the earlier entry, which leaves fewer
            // items.
            int policy_size = Math.min(policyData.policy.size(), MAX_POLICY_SIZE);
            protocolItems = new HashMap<>(policy_size);
            for (int i = 0; i < policy_size; i++) {
                protocolItems.put(policyData.policy.get(i).title, policyData.policy.get(i).linkUrl);
            }
            // An empty base string falls back to the default protocol title.
            model.protocolTitle = TextUtils.isEmpty(policyData.baseStr) ? getString(R.string.login_register_protocol) : policyData.baseStr;
        } else {
            // Without policy data, a single default item, its link and the default title are used.
            protocolItems = new HashMap<>(1);
            protocolItems.put(getString(R.string.login_register_protocol_taobao_taiwan), getString(R.string.login_register_protocol_link));
            model.protocolTitle = getString(R.string.login_register_protocol);
        }
        model.protocolItems = protocolItems;
        // This is a colour resource id; it is stored here and not resolved to a colour value.
        model.protocolItemColor = R.color.gb_login_orange;
        return model;
    }
}
