/*
 * Account security screen that shows the current mobile number and email, with buttons that open
 * the login SDK flows for changing the mobile number, email or password. The profile is fetched on
 * every onResume, with a loading dialog shown around the request, so values changed in those flows
 * appear when the user comes back. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and it shows a success toast when a flow reports a result.
 */
package com.taobao.global.myaccount.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.DataRepository;
import com.ali.user.mobile.data.model.UserProfileInfo;
import com.ali.user.mobile.data.model.UserProfileResponseData;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.login4android.Login;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.dialog.LoadingDialogFragment;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.log.Logger;
import app.ui.helper.ToastHelper;
import app.account.binding.AccountSecurityBinding;
import app.page.TrackedActivity;

@Route(path = "/myaccount/security")
public class AccountSecurityActivity extends TrackedActivity {

  /**
   * Kept as a field so the asynchronous profile callback can update the tip views.
   */
  public AccountSecurityBinding binding;

  /**
   * Created lazily by showLoading and reused across reloads.
   */
  public LoadingDialogFragment loadingDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = AccountSecurityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.mobileAction.setOnClickListener(v -> Login.navByScene(getApplicationContext(), "changeMobile"));
    binding.emailAction.setOnClickListener(v -> Login.navByScene(getApplicationContext(), "changeEmail"));
    binding.passwordAction.setOnClickListener(v -> Login.navByScene(getApplicationContext(), "changePassword"));

    new NavToolbar.Builder().findToolbar(this, R.id.toolbar).setTitle(R.string.myaccount_setting_security_title);

    registerResultReceiver();
  }

  @Override public void onDestroy() {
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(resultReceiver);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading here rather than in onCreate refreshes the tips each time the user returns from a
    // change flow.
    loadAccountProfile();
  }

  public final void loadAccountProfile() {
    showLoading();
    DataRepository.fetchAccountProfile(new RpcRequestCallback() {
      @Override public void onSuccess(RpcResponse rpcResponse) {
        // The dialog is dismissed before the finishing check, so it is closed on every success
        // path.
        hideLoading();
        if (isFinishing() || isDestroyed()) {
          return;
        }
        // Responses of any other type are ignored and the tips keep their current text.
        if (rpcResponse instanceof UserProfileResponseData) {
          UserProfileInfo info = ((UserProfileResponseData) rpcResponse).returnValue;
          if (!TextUtils.isEmpty(info.phone)) {
            // Shown as the prefix code, two spaces, then the number; an empty phone shows the
            // not-set text instead, and email follows the same rule.
            binding.mobileTip.setText(info.phonePrefixCode + "  " + info.phone);
          } else {
            binding.mobileTip.setText(R.string.myaccount_security_not_set);
          }
          if (!TextUtils.isEmpty(info.email)) {
            binding.emailTip.setText(info.email);
          } else {
            binding.emailTip.setText(R.string.myaccount_security_not_set);
          }
        }
      }

      // Errors only hide the dialog, and the tips keep their previous text.
      @Override public void onError(RpcResponse rpcResponse) {
        hideLoading();
      }

      @Override public void onSystemError(RpcResponse rpcResponse) {
        hideLoading();
      }
    });
  }

  @Override public String getPageName() {
    return "setting";
  }

  @Override public boolean isDarkStatusBar() {
    return true;
  }

  /**
   * Listens for both the cancel and the result actions, but only the result action shows a toast;
   * a cancel broadcast is received and ignored.
   */
  public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      String action = intent.getAction();
      if (TextUtils.equals(action, "com.ali.user.sdk.webview.result")) {
        ToastHelper.showSuccessRes(getApplicationContext(), R.string.myaccount_security_modify_success);
      }
    }
  };

  /**
   * Must run before any change flow can finish, or its result broadcast would arrive with no
   * receiver to show the toast.
   */
  public final void registerResultReceiver() {
    // 增加一个应用内的Receiver
    try {
      IntentFilter intentFilter = new IntentFilter();
      // 监听流程被取消
      intentFilter.addAction("com.ali.user.sdk.webview.cancel");
      // 监听流程成功结束
      intentFilter.addAction("com.ali.user.sdk.webview.result");
      LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
      lbm.registerReceiver(resultReceiver, intentFilter);
      LoginTLogAdapter.d("AliuserActionReceiver", "register receiver");
    } catch (Throwable t) {
      Logger.error("MyAccount", "AccountSecurityActivity", t);
    }
  }

  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * Reuses one dialog instance for every load, creating it only on first use.
   */
  public void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialogFragment();
    }
    loadingDialog.safeShow(this, getPageName());
  }
}
