// Stand-in for the login SDK's password sign-in screen (com.ali.user.mobile.login.ui): account and password fields, sign-in through the sign-in core (LoginController.pwdLogin), forgot-password and switch-to-SMS actions.
package com.ali.user.mobile.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

public class AliUserLoginFragment extends BaseFragment implements View.OnClickListener {
    public EditText mAccountET;
    public EditText mPasswordET;
    public View mLoginBtn;
    public View mForgetPasswordTV;
    public View mSwitchSmsLoginBtn;
    public View mHistoryLoginLL;
    public View mFirstLoginLL;
    public ImageView mAvatarIV;
    public boolean isHistoryMode;
    public String mCurrentAccount;

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_user_login;
    }

    @Override
    public String getPageName() {
        return "Page_Login";
    }

    @Override
    public void initViews(View view) {
        mAccountET = view.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = view.findViewById(R.id.aliuser_login_password_et);
        mLoginBtn = view.findViewById(R.id.aliuser_login_login_btn);
        mForgetPasswordTV = view.findViewById(R.id.aliuser_login_forget_password_tv);
        mSwitchSmsLoginBtn = view.findViewById(R.id.aliuser_login_switch_smslogin_btn);
        mHistoryLoginLL = view.findViewById(R.id.aliuser_login_history_ll);
        mFirstLoginLL = view.findViewById(R.id.aliuser_login_first_ll);
        mAvatarIV = view.findViewById(R.id.aliuser_login_avatar_iv);
        for (View v : new View[]{mLoginBtn, mForgetPasswordTV, mSwitchSmsLoginBtn}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        if (mHistoryLoginLL != null) {
            mHistoryLoginLL.setVisibility(View.GONE);
        }
    }

    public String getAccountName() {
        return mAccountET == null ? "" : mAccountET.getText().toString().trim();
    }

    public int getLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginBtn) {
            onLoginAction();
        } else if (v == mForgetPasswordTV) {
            onForgetPasswordAction();
        } else if (v == mSwitchSmsLoginBtn && getActivity() instanceof UserLoginActivity) {
            ((UserLoginActivity) getActivity()).switchTo(MobileLogin.create());
        }
    }

    /** Signs in with the account and password typed; on success the sign-in screen closes. */
    public void onLoginAction() {
        String account = getAccountName();
        String password = mPasswordET == null ? "" : mPasswordET.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            toast(getString(R.string.aliuser_login_input_hint), 0);
            return;
        }
        showProgress("");
        LoginController.getInstance().pwdLogin(account, password, false, new LoginController.LoginResultCallback() {
            @Override
            public void onSuccess() {
                dismissProgress();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgress();
                toast(TextUtils.isEmpty(message) ? getString(R.string.aliuser_sever_error) : message, 0);
            }
        });
    }

    public void onForgetPasswordAction() {
    }

    public void updateAvatar(String avatarUrl) {
    }

    /** The SMS sign-in fragment the app configured, else the SDK's own. */
    static final class MobileLogin {
        static androidx.fragment.app.Fragment create() {
            try {
                Class<?> cls = com.ali.user.mobile.common.api.AliUserLogin.mAppreanceExtentions == null ? null
                        : com.ali.user.mobile.common.api.AliUserLogin.mAppreanceExtentions.getFullyCustomizeMobileLoginFragment();
                return cls == null ? new AliUserMobileLoginFragment() : (androidx.fragment.app.Fragment) cls.newInstance();
            } catch (ReflectiveOperationException e) {
                return new AliUserMobileLoginFragment();
            }
        }
    }
}
