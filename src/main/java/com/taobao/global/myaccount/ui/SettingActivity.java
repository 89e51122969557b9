/*
 * Settings screen whose rows route through ARouter to the address list, message settings, profile,
 * account security and an invoice web page. It shows the app version the same way as the about
 * screen. Logout takes two steps: showLogoutConfirm asks for confirmation, then logout shows a
 * loading dialog and calls LoginManager.logoutWithCallback. The receiver that call returns is kept
 * in logoutReceiver so onStop can unregister it.
 */
package com.taobao.global.myaccount.ui;

import android.content.BroadcastReceiver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.login.LoginManager;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.dialog.ConfirmDialogFragment;
import com.tmall.falsework.ui.dialog.LoadingDialogFragment;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.platform.PlatformInfo;
import app.account.binding.SettingBinding;
import app.page.TrackedActivity;

@Route(path = "/myaccount/setting")
public class SettingActivity extends TrackedActivity {

  /**
   * Set only once a logout starts; null means there is nothing to unregister.
   */
  public BroadcastReceiver logoutReceiver;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SettingBinding binding = SettingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.addressAction.setOnClickListener(v -> {
      ARouter.getInstance()
          .build(Uri.parse("/address/list"))
          .navigation(this);
    });

    binding.messageAction.setOnClickListener(v ->{
      ARouter.getInstance()
          .build(Uri.parse("/message/setting"))
          .navigation(this);
    });

    binding.accountAction.setOnClickListener(v -> {
      ARouter.getInstance()
          .build(Uri.parse("/profile/home"))
          .navigation(this);
    });

    binding.securityAction.setOnClickListener(v ->{
      // This path is the route declared by AccountSecurityActivity.
      ARouter.getInstance()
          .build(Uri.parse("/myaccount/security"))
          .navigation(this);
    });

    // Unlike the other rows, this one routes to a full web address rather than an in-app path.
    binding.invoiceAction.setOnClickListener(view -> {
      ARouter.getInstance()
          .build(Uri.parse("https://www.shop.example/wow/camp/shop-tw/coretransaction/tw/invoice/index?hybrid=1"))
          .navigation(this);
    });

    binding.logoutButton.setOnClickListener(v -> showLogoutConfirm());

    new NavToolbar.Builder().findToolbar(this, R.id.toolbar).setTitle(R.string.myaccount_setting);

    String channel = PlatformInfo.getChannel();
    // Same version text rule as the about screen: the version name alone when there is no channel,
    // otherwise version name, app key and channel.
    if (TextUtils.isEmpty(channel)) {
      binding.appVersion.setText(PlatformInfo.getVersionName());
    } else {
      binding.appVersion.setText(getString(R.string.myaccount_about_app_version, PlatformInfo.getVersionName(), PlatformInfo.getAppKey(), channel));
    }
  }

  public final void showLogoutConfirm() {
    ConfirmDialogFragment dialog = new ConfirmDialogFragment();
    dialog.setMessage(getString(R.string.myaccount_setting_logout_alert_title));
    dialog.setPositiveBtnText(getString(R.string.myaccount_setting_logout_alert_title_confirm));
    // Only the positive button is wired to logout.
    dialog.setPositiveClickListener(view -> {
      logout();
    });
    dialog.setNegativeBtnText(getString(R.string.myaccount_setting_logout_alert_title_cancel));
    dialog.safeShow(this, "logout_tip");
  }

  public void logout() {
    // A new loading dialog is created for each logout, and the callbacks below capture it.
    LoadingDialogFragment dialog = new LoadingDialogFragment();
    dialog.safeShow(this, "logout_dialog");
    logoutReceiver = LoginManager.logoutWithCallback(this, new LoginManager.LoginCallback() {
      @Override public void onSuccess() {
        // If the activity is already going away, the callback returns without touching the dialog
        // or the activity.
        if (isDestroyed() || isFinishing()) {
          return;
        }
        dialog.dismissAllowingStateLoss();
        // A successful logout closes the settings screen.
        finish();
      }

      @Override public void onFailed() {
        if (isDestroyed() || isFinishing()) {
          return;
        }
        // A failed logout only removes the dialog and keeps the user on this screen.
        dialog.dismissAllowingStateLoss();
      }
    });
  }

  @Override public void onStop() {
    super.onStop();
    // Unregisters the logout receiver whenever the screen stops after a logout has begun.
    if (logoutReceiver != null) {
      LoginBroadcastHelper.unregisterLoginReceiver(this, logoutReceiver);
    }
  }

  @Override public String getPageName() {
    return "setting";
  }

  @Override public boolean isDarkStatusBar() {
    return true;
  }
}
