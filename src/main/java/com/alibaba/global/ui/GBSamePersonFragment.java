/*
 * Adapts the inherited same-person registration screen to its own layout with the action bar
 * hidden, then wires three clicks: register, back and help. The help click sends a tracking event
 * and then opens a web help page.
 */
package com.alibaba.global.ui;

import android.view.View;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.ali.user.mobile.register.ui.AliUserSamePersionFragment;
import com.taobao.tmoversea.android.R;

public class GBSamePersonFragment extends AliUserSamePersionFragment {

    @Override
    public void initViews(View v) {
        getSupportActionBar().hide();
        super.initViews(v);

        v.findViewById(R.id.aliuser_reg_tv).setOnClickListener(view -> gotoRegisterActivity());

        v.findViewById(R.id.gb_header_back_btn).setOnClickListener(view -> {
            // The fragment may no longer be attached, so the back click does nothing rather than
            // calling finish on null.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        v.findViewById(R.id.gb_footer_help_tx).setOnClickListener(view -> {
            UserTrackAdapter.sendControlUT("Page_Same_Person", "Btn_Help");
            // Opens the page from the activity field held by the parent fragment.
            NavigatorManager.getInstance().navToRegWebViewPage(mAttachedActivity,
                    "https://help.example/intl/index.htm?from=sb3ItoQ3GR");
        });

    }

    @Override
    public int getLayoutContent() {
        return R.layout.gb_fragment_same_person;
    }

}
