// Stand-in for the login SDK's last registration step (com.ali.user.mobile.register.ui): nickname and password for the verified phone or email (registerToken); registers through the registration presenter, then signs in with the new account.
package com.ali.user.mobile.register.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.data.model.RegisterUserProfileInfo;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.register.presenter.RegisterPresenter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;
import java.util.List;

public class AliUserRegisterProfileFragment extends BaseFragment implements GlobalRegisterFormView, View.OnClickListener {
    public EditText mNickNameET;
    public EditText mPasswordET;
    public TextView mProtocolTV;
    public View mRegisterBtn;
    public RegisterPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_register_profile;
    }

    @Override
    public void initViews(View root) {
        mNickNameET = root.findViewById(R.id.aliuser_register_nick_et);
        mPasswordET = root.findViewById(R.id.aliuser_register_password_et);
        mProtocolTV = root.findViewById(R.id.aliuser_register_protocol_tv);
        mRegisterBtn = root.findViewById(R.id.aliuser_register_profile_btn);
        if (mRegisterBtn != null) {
            mRegisterBtn.setOnClickListener(this);
        }
        generateProtocol();
    }

    @Override
    public void onClick(View v) {
        if (mRegisterBtn != null && v.getId() == mRegisterBtn.getId()) {
            submitRegisterForm();
        }
    }

    public void generateProtocol() {
    }

    public ProtocolModel getProtocolModel() {
        return new ProtocolModel();
    }

    /** The profile filled in, for the verified phone or email this registration started with. */
    public RegisterUserProfileInfo buildRegisterParam() {
        RegisterUserProfileInfo info = new RegisterUserProfileInfo();
        Bundle args = getArguments();
        info.token = args == null ? null : args.getString("registerToken");
        info.tokenType = args == null ? null : args.getString("tokenType");
        info.username = mNickNameET == null ? null : mNickNameET.getText().toString().trim();
        info.password = mPasswordET == null ? null : mPasswordET.getText().toString();
        info.pwdEncrypted = false;
        return info;
    }

    /** A password is 6 to 20 characters with at least one letter and one digit. */
    public boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    public boolean submitRegisterForm() {
        RegisterUserProfileInfo info = buildRegisterParam();
        if (TextUtils.isEmpty(info.username) || TextUtils.isEmpty(info.password)) {
            toast(getString(R.string.aliuser_sever_error), 0);
            return false;
        }
        mPresenter.register(info);
        return true;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mAttachedActivity;
    }

    @Override
    public void showLoading() {
        showProgress("");
    }

    @Override
    public void dismissLoading() {
        dismissProgress();
    }

    /** Registered: sign in as the new account, then leave the registration screens. */
    @Override
    public void onRegisterSuccess(String token) {
        RegisterUserProfileInfo info = buildRegisterParam();
        LoginController.getInstance().pwdLogin(info.username, info.password, true, new LoginController.LoginResultCallback() {
            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(String code, String message) {
                toast(message, 0);
            }
        });
    }

    @Override
    public void onRegisterFail(int code, String message) {
        toast(TextUtils.isEmpty(message) ? getString(R.string.aliuser_sever_error) : message, 0);
    }

    @Override
    public void onSamePersion(String registerToken, String mobile, String email) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(mAttachedActivity, "com.ali.user.mobile.register.ui.AliUserSamePersionActivity");
        intent.putExtra("registerToken", registerToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("email", email);
        mAttachedActivity.startActivityForResult(intent, 3001);
    }

    @Override
    public void onH5(String url) {
        com.ali.user.mobile.navigation.NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity, url);
    }

    @Override
    public void onSendSMSSuccess(long countDown) {
    }

    @Override
    public void onSMSSendFail(RpcResponse rpcResponse) {
    }

    @Override
    public void onNeedVerification(String token, int requestCode) {
    }

    @Override
    public void onGetRegion(List regions) {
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
}
