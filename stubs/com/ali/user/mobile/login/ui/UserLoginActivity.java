// Stand-in for the login SDK's sign-in screen (com.ali.user.mobile.login.ui): hosts the app's password sign-in fragment (or its SMS one for LoginBehavior FORCE_SMS), Leaving it without signing in cancels the sign-in.
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.LoginBehavior;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

public class UserLoginActivity extends BaseActivity {
    public boolean hadReadHistory;
    public com.ali.user.mobile.security.HistoryAccount mHistoryAccount;

    public static void start(Context context, Bundle params, String loginParam, LoginBehavior behavior) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        if (loginParam != null) {
            intent.putExtra("loginParam", loginParam);
        }
        if (behavior != null) {
            intent.putExtra("loginBehavior", behavior.name());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.aliuser_content_frame) != null) {
            return;
        }
        boolean sms = LoginBehavior.FORCE_SMS.name().equals(getIntent().getStringExtra("loginBehavior"));
        Fragment fragment;
        try {
            Class<?> cls = AliUserLogin.mAppreanceExtentions == null ? null : sms
                    ? AliUserLogin.mAppreanceExtentions.getFullyCustomizeMobileLoginFragment()
                    : AliUserLogin.mAppreanceExtentions.getFullyCustomizeLoginFragment();
            fragment = cls == null ? (sms ? new AliUserMobileLoginFragment() : new AliUserLoginFragment())
                    : (Fragment) cls.newInstance();
        } catch (ReflectiveOperationException e) {
            fragment = sms ? new AliUserMobileLoginFragment() : new AliUserLoginFragment();
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.aliuser_content_frame, fragment, "aliuser_login").commit();
    }

    /** Switches between password and SMS sign-in. */
    public void switchTo(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.aliuser_content_frame, fragment, "aliuser_login")
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.aliuser_content_frame);
        if (current instanceof BaseFragment && ((BaseFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !Login.checkSessionValid() && LoginController.getInstance().isLogining()) {
            LoginController.getInstance().cancelLogin();
        }
    }
}
