/*
 * Shows the seller settings screen as five entries, each wired to a click listener that first
 * sends a tracking event and then opens a destination. Four entries route to in-app paths through
 * ARouter. The password entry opens a web page through Login.openUrl instead. Every event goes
 * through track, which tags it with this page's name and the logged-in user's id.
 */
package com.taobao.global.seller.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.page.TrackedActivity;
import app.seller.binding.SellerSettingBinding;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/seller/setting")
public class SellerSettingActivity extends TrackedActivity {
    @Override
    public String getPageName() {
        return "SellerSettingActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SellerSettingBinding binding = SellerSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        // The title comes from a fixed string resource, unlike the notice list, which takes its
        // title from an intent extra.
        toolbar.setTitle(R.string.seller_setting_title);
        binding.accountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerSettingActivity.this.track("HP_basicset_account_click");
                ARouter.getInstance().build(Uri.parse("/seller/account-inf")).navigation(SellerSettingActivity.this);
            }
        });
        binding.infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerSettingActivity.this.track("HP_basicset_info_click");
                ARouter.getInstance().build(Uri.parse("/seller/base-inf")).navigation(SellerSettingActivity.this);
            }
        });
        binding.passwordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerSettingActivity.this.track("HP_basicset_password_click");
                // Password changes open an external web page through the login library rather than
                // an in-app route.
                Login.openUrl(v.getContext(), "https://www.marketplace.example/members/seller-change-password");
            }
        });
        binding.noticeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerSettingActivity.this.track("HP_basicset_notice_click");
                ARouter.getInstance().build(Uri.parse("/seller/notification-setting")).navigation(SellerSettingActivity.this);
            }
        });
        binding.chatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerSettingActivity.this.track("HP_basicset_chatset_click");
                ARouter.getInstance().build(Uri.parse("/seller/message-setting")).navigation(SellerSettingActivity.this);
            }
        });
    }

    /**
     * Builds a track id from this page's name and the event name, then sends both along with a
     * single user_id parameter. The id is read from Login at click time, so it reflects whoever is
     * logged in then.
     */
    public final void track(String eventName) {
        String pageName = getPageName();
        String trackId = MessageTrackUtils.buildTrackId(pageName, eventName);
        // Every click event carries the logged-in user's id
        Map<String, String> params = new HashMap<>(1);
        params.put("user_id", Login.getUserId());
        MessageTrackUtils.sendEvent(pageName, eventName, trackId, params);
    }
}
