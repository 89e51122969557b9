// Stand-in for the login SDK's registration screen (com.ali.user.mobile.register.ui): hosts the app's mobile registration fragment, then each next step (addFragment). Leaving it without registering cancels the sign-in.
package com.ali.user.mobile.register.ui;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.model.RegistParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

public class AliUserRegisterActivity extends BaseActivity {
    public static void start(Context context, RegistParam param) {
        Intent intent = new Intent(context, AliUserRegisterActivity.class);
        if (param != null) {
            intent.putExtra("registParam", param);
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
        Fragment fragment;
        try {
            Class<?> cls = AliUserLogin.mAppreanceExtentions == null ? null
                    : AliUserLogin.mAppreanceExtentions.getFullyCustomizeMobileRegisterFragment();
            if (cls == null) {
                cls = Class.forName("com.ali.user.mobile.register.ui.AliUserSMSRegisterFragment");
            }
            fragment = (Fragment) cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no registration screen", e);
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.aliuser_content_frame, fragment, "aliuser_mobile_reg").commit();
    }

    /** Shows the next registration step over the current one. */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.aliuser_content_frame, fragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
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
