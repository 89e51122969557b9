/*
 * Message-settings screen, reachable by the "/message/setting" route. onCreate wires a
 * MessageSettingView and a MessageSettingPresenter to each other, and every onResume asks the
 * presenter to reload. Up navigation closes the screen.
 */
package com.alibaba.global.message.setting;

import android.os.Bundle;

import app.page.TrackedActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

@Route(path = "/message/setting")
public class MessageSettingActivity extends TrackedActivity {

    public MessageSettingPresenter mPresenter;

    private void initToolbar() {
        new NavToolbar.Builder()
                .findToolbar(this, R.id.toolbar)
                .setTitle(R.string.lam_message_settings_title);
    }

    /**
     * Overridden with an empty body, so pointer-capture changes are ignored here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view object is built, since the view is created right
        // after from this activity.
        setContentView(R.layout.messaeg_setting_activity);
        MessageSettingView settingView = new MessageSettingView(this);
        // The same view object serves as both the presenter's view and its ChangeStatusListener.
        // The presenter is then set as the view's event listener before onCreate runs, so clicks
        // reach it from the start.
        mPresenter = new MessageSettingPresenter(settingView, getApplicationContext(), settingView);
        settingView.setEventListener(mPresenter);
        mPresenter.onCreate();
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also picks up changes made outside this screen, such as system
        // notification settings.
        mPresenter.refresh();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up action was handled after the activity
        // finishes.
        finish();
        return true;
    }


    @Override
    public String getPageName() {
        return "msgsetting";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }
}
