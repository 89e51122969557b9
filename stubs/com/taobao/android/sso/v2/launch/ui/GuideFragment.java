// Stand-in for the single-sign-on module's guide screen (com.taobao.android.sso.v2.launch.ui): account sign-in is the way on; it opens the sign-in screen.
package com.taobao.android.sso.v2.launch.ui;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.taobao.login4android.login.LoginController;

public class GuideFragment extends BaseFragment {
    public void onAccountLoginClick() {
        LoginController.getInstance().openLoginPage(getContext());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
