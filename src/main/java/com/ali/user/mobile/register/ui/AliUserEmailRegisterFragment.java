/*
 * Drives an email registration step: the user types an email, requests a code, types the code and
 * confirms, then the screen moves on to a profile page. Text watchers on both fields re-run
 * checkRegAble on every edit to decide which buttons are enabled, and onClick routes taps to
 * sending the code, verifying, clearing the email or switching to the SMS page. Requests go to a
 * RegisterPresenter built from the current field values, and the presenter answers through the
 * view callbacks here. The presenter is created in onCreate and released in onDestroy, so the
 * click handlers rely on onCreate having run first.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.OceanRegisterParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.register.presenter.RegisterPresenter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.ui.widget.CountDownButton;
import com.taobao.tmoversea.android.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AliUserEmailRegisterFragment extends BaseFragment implements GlobalRegisterFormView,
        View.OnClickListener {

    public static final String TAG = "login.mobileRegister";
    public static final String PAGE_NAME ="Page_EmailReg";

    public static final Pattern REG_EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

    public ScrollView mRegScroll;
    /**
     * Read from the fragment arguments and used only in onCreate to decide whether to skip this
     * page.
     */
    public RegistParam mRegistParam;
    public RegisterPresenter mPresenter;
    public EditText mEmailET;
    public EditText mEmailCodeET;
    /**
     * While its countdown runs, checkRegAble keeps it disabled even if the email field has text.
     */
    public CountDownButton mSendEmailCodeBtn;
    public Button mNextBtn;
    public TextWatcher mEmailTextWatcher;
    public TextWatcher mEmailCodeTextWatcher;

    public TextView mSendEmailSuccessTipTV;
    public View mEmailClearBtn;
    public Button mSwitchToSMSBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments come from "login" and already carry a token, the fragment jumps
        // straight to the profile page with token type "PHONE_VERIFIED", before the presenter
        // exists; onRegisterSuccess does not use the presenter, so this order works.
        if (getArguments() != null) {
            mRegistParam = getArguments().getParcelable("registParam");
            if (mRegistParam != null
                && TextUtils.equals("login", mRegistParam.regFrom)
                && !TextUtils.isEmpty(mRegistParam.token)) {
                onRegisterSuccess(mRegistParam.token, "PHONE_VERIFIED");
            }
        }

        createPresenter();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mRegScroll = (ScrollView) view.findViewById(R.id.aliuser_reg_scroll);

        mEmailET = (EditText) view.findViewById(R.id.aliuser_register_email_et);
        mEmailTextWatcher = new RegTextWatcher(mEmailET);
        mEmailET.addTextChangedListener(mEmailTextWatcher);

        mEmailCodeET = (EditText) view.findViewById(R.id.aliuser_register_email_code_et);
        mEmailCodeTextWatcher = new RegTextWatcher(mEmailCodeET);
        mEmailCodeET.addTextChangedListener(mEmailCodeTextWatcher);

        mSendEmailCodeBtn = (CountDownButton) view.findViewById(R.id.aliuser_register_send_email_code_btn);
        mSendEmailCodeBtn.setOnClickListener(this);
        // Both action buttons start disabled, and only checkRegAble turns them on once the fields
        // have content.
        mSendEmailCodeBtn.setEnabled(false);

        mNextBtn = (Button) view.findViewById(R.id.aliuser_register_next_btn);
        mNextBtn.setOnClickListener(this);
        mNextBtn.setEnabled(false);

        mSendEmailSuccessTipTV = (TextView) view.findViewById(R.id.aliuser_send_email_success_tip);
        mEmailClearBtn = view.findViewById(R.id.aliuser_login_email_clear_iv);
        // The clear button may be absent from the layout, so it is null-checked here and again in
        // the watcher.
        if (mEmailClearBtn != null) {
            mEmailClearBtn.setOnClickListener(this);
        }
        mSwitchToSMSBtn = (Button) view.findViewById(R.id.aliuser_register_switch_to_sms_btn);
        mSwitchToSMSBtn.setOnClickListener(this);
    }

    private void applyRegion() {
        isActive();
    }

    @Override
    public boolean isActive() {
        return isActivityAvaiable();
    }

    @Override
    public void showLoading() {
        showProgress("");
    }

    @Override
    public void dismissLoading() {
        // Dismisses the progress only while the activity is still available, so a late presenter
        // callback after the screen is gone does nothing.
        if (isActivityAvaiable()) {
            dismissProgress();
        }
    }

    @Override
    public boolean onBackPressed() {
        UserTrackAdapter.sendControlUT(getPageName(), "Btn_Back");
        // Only logs the back tap; returning false leaves the back press to the normal handling.
        return false;
    }

    @Override
    public void onNeedVerification(String account, int OperationType) {
        NavigatorManager.getInstance().navToVerificationPage(mAttachedActivity, account, 1001);
    }

    @Override
    public void onRegisterSuccess(String userId) {
        onRegisterSuccess(userId, null);
    }

    /**
     * Uses the fully customized profile fragment class when one is configured, creating it by
     * reflection, and otherwise uses the default profile fragment. The token is stored under
     * "registerToken", and tokenType falls back to "EMAIL_VERIFIED" when null or empty. Any
     * failure, such as instantiation or the cast to AliUserRegisterActivity, is caught and
     * printed, and the page then stays where it is.
     */
    public void onRegisterSuccess(String userId, String tokenType) {
        if (getActivity() != null) {
            try {
            	
                Fragment toFragment;
                if(AliUserLogin.mAppreanceExtentions != null 
                		&& AliUserLogin.mAppreanceExtentions.fullyCustomizedRegisterProfileFragment != null){
                	toFragment = (Fragment) AliUserLogin.mAppreanceExtentions.fullyCustomizedRegisterProfileFragment.newInstance();
                }else{
                	toFragment = new AliUserRegisterProfileFragment();
                }
                // The Intent serves only to collect the extras into a Bundle for setArguments.
                Intent bundleData = new Intent();
                bundleData.putExtra("registerToken", userId);
                if(TextUtils.isEmpty(tokenType)){
                    bundleData.putExtra("tokenType", "EMAIL_VERIFIED");
                }else{
                    bundleData.putExtra("tokenType", tokenType);
                }
                toFragment.setArguments(bundleData.getExtras());
                ((AliUserRegisterActivity) getActivity()).addFragment(toFragment, "aliuser_fill_profile_reg");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onH5(String h5Url) {
        NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, h5Url);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageAppearHit();
    }

    /**
     * Runs on every resume, so the page name and spm value are reported again each time the page
     * comes back into view.
     */
    public void pageAppearHit() {
        Map<String, String> tppKeyList = new HashMap<String, String>();
        tppKeyList.put("spm-cnt", "a21et.12493115.comfirm");
        UserTrackAdapter.updatePageName(getActivity(), PAGE_NAME, tppKeyList);

    }

    @Override
    public void onDestroy() {
        // Expects initViews to have run, since both watched fields are dereferenced without a
        // check; stopping the countdown keeps its timer from ticking after the view is gone.
        mPresenter.onDestory();
        mEmailET.removeTextChangedListener(mEmailTextWatcher);
        mEmailCodeET.removeTextChangedListener(mEmailCodeTextWatcher);
        if (mSendEmailCodeBtn != null){
            mSendEmailCodeBtn.cancelCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onSamePersion(String sourceAccount, String sourceType, String samePersonSid) {
        // Request code 3001 is handled in onActivityResult: a RESULT_OK there moves on to the SMS
        // registration page.
        AliUserSamePersionActivity.navToSamePersionPage(mAttachedActivity, sourceAccount, "",
                samePersonSid, 3001);
    }

    @Override
    public void onGetRegion(List regions) {
    }

    @Override
    public void onSendSMSSuccess(long timerInSeconds) {
        showSendSMSTip();

        // Counts down timerInSeconds with a one-second tick, during which checkRegAble keeps the
        // send button disabled.
        mSendEmailCodeBtn.startCountDown(timerInSeconds, 1000L);
        if (mSendEmailSuccessTipTV != null) {
            mSendEmailSuccessTipTV.setText(getString(R.string.aliuser_sms_code_success_hint));
        }
    }

    @Override
    public void onRegisterFail(int resultCode, String message) {
        Map<String, String> tppKeyList = new HashMap<String, String>();
        tppKeyList.put("is_success", "F");
        if (!TextUtils.isEmpty(message)) {
            tppKeyList.put("result", message);
        }

        // Reports the failure with its result code, and adds the message only when one is present.
        UserTrackAdapter.sendUT(PAGE_NAME, "VerifyResult", String.valueOf(resultCode),
                tppKeyList);
        toast(TextUtils.isEmpty(message) ? getString(R.string.aliuser_sever_error) : message, 0);
    }

    /**
     * The send button is re-evaluated only when the edited field is the email field. The Next
     * button needs a non-empty email and a code of at least four characters: a code of "123" keeps
     * it disabled, and "1234" enables it. Only emptiness is checked for the email here; the full
     * pattern check happens when sending.
     */
    public void checkRegAble(EditText et) {
        int id = et.getId();
        if (id == R.id.aliuser_register_email_et) {
            if (!TextUtils.isEmpty(mEmailET.getText().toString()) && !mSendEmailCodeBtn.isCountDowning()) {
                mSendEmailCodeBtn.setEnabled(true);
            } else {
                mSendEmailCodeBtn.setEnabled(false);
            }
        }
        String emailCode = mEmailCodeET.getText().toString();
        if (!TextUtils.isEmpty(mEmailET.getText().toString()) && !TextUtils.isEmpty(emailCode) && emailCode.length() >= 4) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * Checks only that the code is non-empty and then returns true once the request is issued; the
     * outcome comes back through onRegisterSuccess or onRegisterFail.
     */
    public boolean  verifyCheckCode() {
        if (TextUtils.isEmpty(mEmailCodeET.getText())) {
            toast(getString(R.string.aliuser_sms_code_hint), 0);
            return false;
        }
        mPresenter.verifyEmail(createBaseRegisterParam(),buildRegisterParam());

        return true;
    }

    public String getEmail(){
        return mEmailET.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * Holds its field weakly, and onTextChanged dereferences it without a null check, so the
     * watcher is only meaningful while the field is alive; onDestroy detaches both watchers.
     */
    public class RegTextWatcher implements TextWatcher {
        public WeakReference<EditText> editText;

        public RegTextWatcher(EditText et) {
            editText = new WeakReference<EditText>(et);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mRegScroll != null) {
                // Scrolls to the bottom of the Next button before each edit so the button stays in
                // view while typing.
                mRegScroll.scrollTo(0, mNextBtn.getBottom());
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            int id = editText.get().getId();
            if (id == R.id.aliuser_register_email_et) {
                if(mEmailClearBtn != null){
                    // Hides the clear button when the email is empty, and shows it for non-empty
                    // text only if the button is enabled.
                    if(s == null || s.length() == 0) {
                        if(mEmailClearBtn.getVisibility() != View.GONE){
                            mEmailClearBtn.setVisibility(View.GONE);
                        }
                    } else {
                        if(mEmailClearBtn.getVisibility() != View.VISIBLE){
                            if(mEmailClearBtn.isEnabled()){
                                mEmailClearBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            checkRegAble(editText.get());
        }

        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mAttachedActivity;
    }

    public void createPresenter() {
        // Called from onCreate; every send and verify action goes through this instance.
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliuser_register_send_email_code_btn) {
            sendCodeAction();
        } else if (id == R.id.aliuser_register_next_btn) {
            registerAction();
        } else if (id == R.id.aliuser_login_email_clear_iv) {
            clearEmail();
        } else if (id == R.id.aliuser_register_switch_to_sms_btn) {
            switchToSMSPage();
        }
    }

    /**
     * 发送验证码
     */
    public void sendCodeAction() {
        UserTrackAdapter.sendControlUT(PAGE_NAME, "Button-SendEmailCode");

        // Any Throwable from validation or the request is caught and printed, so a failed tap has
        // no visible effect.
        try {
            onSendEmailCodeAction();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onSendEmailCodeAction() {
        String email = getEmail();
        // An email that fails the pattern produces a short toast and no request.
        if (!isEmailValid(email)) {
            Toast.makeText(getBaseActivity(), R.string.aliuser_sns_email_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mEmailCodeET != null) {
            // Moves focus to the code field right away, before the send result arrives.
            mEmailCodeET.requestFocus();
        }
        mPresenter.sendEmailCode(buildRegisterParam());
    }

    /**
     * Built fresh from the fields on each call: the email has all spaces removed, while the code
     * is only trimmed at its ends.
     */
    public OceanRegisterParam buildRegisterParam() {
        OceanRegisterParam oceanRegisterParam = new OceanRegisterParam();
        oceanRegisterParam.email = getEmail();
        if (mEmailCodeET != null) {
            oceanRegisterParam.checkCode = mEmailCodeET.getText().toString().trim();
        }
        return oceanRegisterParam;
    }

    /**
     * 基础注册参数，默认为空
     */
    public RegistParam createBaseRegisterParam() {
        // Returns null, so verifyEmail receives no base parameter unless a subclass overrides
        // this.
        return null;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_email_register;
    }

    @Override
    public void onSMSSendFail(RpcResponse rpcResponse) {
        // A null response or code 4 shows the generic server error and hides the sent tip; any
        // other code shows the server's own message and leaves the tip as it is.
        if (rpcResponse != null && rpcResponse.code != 4) {
            toast(rpcResponse.message, 0);
        } else {
            toast(getString(R.string.aliuser_sever_error), 0);
            setTipGone();
        }
    }

    @Override
    public void onCheckAuthNumSuccess() {
    }

    @Override
    public void onCheckAuthNumFail() {
    }

    @Override
    public void onNumAuthRegisterFail(RpcResponse rpcResponse) {
    }

    public void setTipGone() {
        if (mSendEmailSuccessTipTV != null) {
            // INVISIBLE keeps the tip's space in the layout, so the form does not shift when the
            // tip toggles.
            mSendEmailSuccessTipTV.setVisibility(View.INVISIBLE);
        }
    }

    public void showSendSMSTip() {
        if (mSendEmailSuccessTipTV != null) {
            mSendEmailSuccessTipTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toast(String message, int resId) {
        super.toast(message, resId);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * 执行注册操作
     */
    public void registerAction() {
        Map<String, String> tppKeyList = new HashMap<String, String>();
        tppKeyList.put("spm", "a21et.12493115.comfirm.1");
        // The click is logged first, then verifyCheckCode validates and sends the request.
        UserTrackAdapter.sendControlUT(PAGE_NAME, "Button-EmailVerify", "", tppKeyList);
        verifyCheckCode();
    }

    public void clearEmail() {
        // Clearing fires the watcher, which hides the clear button and disables both action
        // buttons through checkRegAble; the field is also re-enabled.
        mEmailET.getEditableText().clear();
        mEmailET.setEnabled(true);
        setTipGone();
    }

    public boolean isEmailValid(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // Spaces are removed before matching, and matches() needs the whole string to fit the
        // pattern.
        String trimmedEmail = s.replaceAll(" ", "");
        return trimmedEmail.matches(REG_EMAIL.pattern());
    }

    public void switchToSMSPage() {
        if (getActivity() != null) {
            try {
                Fragment toFragment = null;
                // Same selection as the profile step: a configured customized mobile register
                // fragment wins over the default SMS fragment, and failures are only printed.
                if (AliUserLogin.mAppreanceExtentions != null && AliUserLogin.mAppreanceExtentions.getFullyCustomizeMobileRegisterFragment() != null) {
                    toFragment = (Fragment) AliUserLogin.mAppreanceExtentions.getFullyCustomizeMobileRegisterFragment().newInstance();
                } else {
                    toFragment = new AliUserSMSRegisterFragment();
                }
                ((AliUserRegisterActivity) getActivity()).addFragment(toFragment, "aliuser_email_code_reg");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3001 comes from the same-person page opened in onSamePersion.
            if (requestCode == 3001) {
                switchToSMSPage();
            }
        } else if (requestCode == 257 && resultCode == 259) {
            if (data != null) {
                String sig = data.getStringExtra("sig");
                if (!TextUtils.isEmpty(sig)) {
                    OceanRegisterParam param = new OceanRegisterParam();
                    param.email = getEmail();
                    param.ncSessionId = data.getStringExtra("csessionid");
                    param.ncSignature = data.getStringExtra("sig");
                    param.ncToken = data.getStringExtra("token");
                    mPresenter.sendEmailCode(param);
                }
            }
        }
    }
}
