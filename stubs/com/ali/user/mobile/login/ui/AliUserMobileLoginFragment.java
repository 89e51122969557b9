// Stand-in for the login SDK's SMS sign-in screen (com.ali.user.mobile.login.ui): phone number (with its region code) and the code sent to it; the code is the credential the sign-in core checks (LoginController.pwdLogin with the account "code-number").
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.model.RegionInfo;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

public class AliUserMobileLoginFragment extends BaseFragment implements View.OnClickListener {
    public EditText mMobileET;
    public EditText mSMSCodeET;
    public View mLoginBtn;
    public View mSwitchPwdLoginBtn;
    public View mHistoryLoginLL;
    public View mFirstLoginLL;
    public ImageView mAvatarIV;
    public RegionInfo mRegionInfo;
    public UserLoginActivity mUserLoginActivity;
    public boolean isHistoryMode;
    public boolean isForceNormalMode;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof UserLoginActivity) {
            mUserLoginActivity = (UserLoginActivity) context;
        }
    }

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_user_mobile_login;
    }

    @Override
    public String getPageName() {
        return "Page_SMSLogin";
    }

    @Override
    public void initViews(View view) {
        mMobileET = view.findViewById(R.id.aliuser_login_mobile_et);
        mSMSCodeET = view.findViewById(R.id.aliuser_login_sms_code_et);
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mSwitchPwdLoginBtn = view.findViewById(R.id.aliuser_login_switch_pwdlogin_btn);
        mHistoryLoginLL = view.findViewById(R.id.aliuser_login_history_ll);
        mFirstLoginLL = view.findViewById(R.id.aliuser_login_first_ll);
        mAvatarIV = view.findViewById(R.id.aliuser_login_avatar_iv);
        for (View v : new View[]{mLoginBtn, mSwitchPwdLoginBtn}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        if (mHistoryLoginLL != null) {
            mHistoryLoginLL.setVisibility(View.GONE);
        }
    }

    public String getCountryCode() {
        return mRegionInfo == null ? null : mRegionInfo.domain;
    }

    public String getPhoneCode() {
        return mRegionInfo == null || mRegionInfo.code == null ? "" : mRegionInfo.code.replace("+", "");
    }

    public String getAccountName() {
        return mMobileET == null ? "" : mMobileET.getText().toString().trim();
    }

    public int getLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginBtn) {
            onLoginAction();
        } else if (v == mSwitchPwdLoginBtn && getActivity() instanceof UserLoginActivity) {
            Class<?> cls = com.ali.user.mobile.common.api.AliUserLogin.mAppreanceExtentions == null ? null
                    : com.ali.user.mobile.common.api.AliUserLogin.mAppreanceExtentions.getFullyCustomizeLoginFragment();
            try {
                ((UserLoginActivity) getActivity()).switchTo(cls == null ? new AliUserLoginFragment()
                        : (androidx.fragment.app.Fragment) cls.newInstance());
            } catch (ReflectiveOperationException e) {
                ((UserLoginActivity) getActivity()).switchTo(new AliUserLoginFragment());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("region") != null) {
            mRegionInfo = data.getParcelableExtra("region");
        }
    }

    public void onLoginAction() {
        String mobile = getAccountName();
        String code = mSMSCodeET == null ? "" : mSMSCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showErrorMessage(R.string.aliuser_login_mobile_verify_hint);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showErrorMessage(R.string.aliuser_sms_code_hint);
            return;
        }
        String phoneCode = getPhoneCode();
        String account = TextUtils.isEmpty(phoneCode) ? mobile : phoneCode + "-" + mobile;
        showProgress("");
        LoginController.getInstance().pwdLogin(account, code, false, new LoginController.LoginResultCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
                dismissProgress();
                toast(TextUtils.isEmpty(message) ? getString(R.string.aliuser_sever_error) : message, 0);
            }
        });
    }

    public void showErrorMessage(int errorMessage) {
        toast(getString(errorMessage), 0);
    }

    public void updateAvatar(String avatarUrl) {
    }
}
