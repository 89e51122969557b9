/*
 * Builds the seller notification settings screen and keeps its switches in step with the server
 * through SellerSettingService, which reports back through the NoticeSettingsView methods below.
 * onCreate registers the switch listeners first and only then asks for the sound setting and the
 * category list. When those answers arrive, the sound switch is set and one category switch row
 * per category is added to the root layout. The mIgnoreSoundChange flag is raised around every
 * change the code itself makes to the sound switch, so that only user taps send an update. Each
 * category row is tagged with its category code, so a failed update can find that row and flip it
 * back.
 */
package com.taobao.global.seller.settings.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.taobao.global.seller.settings.service.SellerSettingService;
import com.taobao.global.seller.widget.SellerSwitchMenuLayout;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.page.TrackedActivity;
import app.seller.binding.SellerNotificationSettingBinding;
import app.main.module.seller.settings.SellerCategoryViewFactory;
import seller.notification.NotificationHelper;
import seller.notification.view.NoticeSettingsView;
import app.ui.helper.ToastHelper;
import ui.widget.ImageToast;

import java.util.List;

@Route(path = "/seller/notification-setting")
public class SellerNotificationSettingActivity extends TrackedActivity
    implements NoticeSettingsView {

    public SellerNotificationSettingBinding mBinding;
    public SellerSettingService mSettingService;
    /**
     * True only while code, not the user, changes the sound switch; the sound listener returns
     * early while it is set, so a server value or a rollback is not sent back as a new update.
     */
    private boolean mIgnoreSoundChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SellerNotificationSettingBinding binding = SellerNotificationSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stored before the fetches below start, because their callbacks reach the views through
        // mBinding.
        mBinding = binding;
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_notification_setting_title);
        mSettingService = new SellerSettingService();
        NotificationHelper.showNotificationTipDialog(this);
        // Listeners must exist before the fetch results arrive; the sound result is then applied
        // with the flag raised so it is not echoed back.
        initSwitches(binding);
        mSettingService.fetchSoundSetting(this);
        mSettingService.fetchCategories(this);
    }

    public final void initSwitches(SellerNotificationSettingBinding binding) {
        binding.soundSwitch.setTitle(getString(R.string.seller_ringtone));
        binding.soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mIgnoreSoundChange) {
                    return;
                }
                // Warn when sound is turned on while the volume is low
                if (binding.soundSwitch.isSwitchChecked()
                    && NotificationHelper.getVolumePercent(SellerNotificationSettingActivity.this) < 20) {
                    ImageToast.makeText(SellerNotificationSettingActivity.this, R.string.seller_notification_sound_small, Toast.LENGTH_SHORT).show();
                }
                // Sends the switch's current state; if the request fails, the service calls
                // onRefresh, which flips the switch back.
                mSettingService.updateSoundSetting(binding.soundSwitch.isSwitchChecked(), SellerNotificationSettingActivity.this);
            }
        });

        binding.visibleSwitch.setTitle(getResources().getString(R.string.seller_show_notification_bar));
        // The starting state comes from the local helper, and the listener is attached afterwards,
        // so this setChecked does not call setNotificationBarSwitch.
        binding.visibleSwitch.setChecked(NotificationHelper.isNotificationBarSwitchOn());
        binding.visibleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NotificationHelper.setNotificationBarSwitch(isChecked);
            }
        });
    }

    @Override
    public String getPageName() {
        return "SellerNotificationSettingActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void setAutoReplyEnabled(boolean enabled) {
        // The sound switch is made visible only once the server value is known; the flag keeps
        // this setChecked from sending an update.
        mBinding.soundSwitch.setVisibility(View.VISIBLE);
        mIgnoreSoundChange = true;
        mBinding.soundSwitch.setChecked(enabled);
        mIgnoreSoundChange = false;
    }

    @Override
    public void showNoticeCategories(List<NoticeCategory> categories) {
        // The service passes null when the response has no data, no result array, or an empty one;
        // then the label stays hidden and no rows are added.
        if (categories == null || categories.size() <= 0) {
            return;
        }
        mBinding.notificationLabel.setVisibility(View.VISIBLE);

        int count = categories.size();
        for (int i = 0; i < count; i++) {
            final NoticeCategory category = categories.get(i);
            // Only the last index passes true, e.g. with 3 categories only i == 2 does; a null
            // layout is skipped, together with its tag and listener.
            final SellerSwitchMenuLayout layout = SellerCategoryViewFactory.createSwitchLayout(this, i == (count - 1), category);
            if (layout != null) {
                // showMessage finds the row by this tag when the update for this category fails.
                layout.setTag(category.getCategoryCode());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSettingService != null) {
                            // The switch state is read when the click happens and sent with the
                            // category code.
                            mSettingService.updateCategorySetting(layout.isSwitchChecked(), category.getCategoryCode(), SellerNotificationSettingActivity.this);
                        }
                    }
                });
                // Rows are appended after the views already in the root layout, in the order the
                // list gives them.
                mBinding.getRoot().addView(layout);
            }
        }
    }

    @Override
    public void showMessage(String categoryCode) {
        // Called when a category update fails: the row already shows the new value, so inverting
        // its current state restores the value held before the tap. findViewWithTag returns the
        // first view whose tag matches the code.
        ToastHelper.showErrorRes(this, R.string.lazada_me_settingfailed);
        View view = mBinding.getRoot().findViewWithTag(categoryCode);
        SellerSwitchMenuLayout layout = (SellerSwitchMenuLayout) view;
        layout.setChecked(!layout.isSwitchChecked());
    }

    @Override
    public void onRefresh() {
        // Called when a sound update fails: inverts the switch back with the flag raised, so the
        // listener does not send another request.
        mIgnoreSoundChange = true;
        mBinding.soundSwitch.setChecked(!mBinding.soundSwitch.isSwitchChecked());
        mIgnoreSoundChange = false;
    }

}
