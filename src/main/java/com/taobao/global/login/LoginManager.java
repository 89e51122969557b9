/*
 * Wraps the login SDK so callers can start login or registration, or log out, and be told the
 * outcome through a callback. Logged-in state is judged only by whether the SDK's user id is
 * non-empty. requireLogin and logoutWithCallback first register a broadcast receiver and only then
 * trigger the SDK action, so the result broadcast can reach the receiver. Each receiver
 * unregisters itself when it sees the action it waits for.
 */
package com.taobao.global.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegistParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.utils.SharedPreferencesUtil;

import app.platform.PlatformInfo;

public class LoginManager {

  /**
   * A missing preference comes back as the -1 default and so counts as not positive. For example,
   * a device with no stored "loginTime" is sent to registration, while any positive stored time
   * shows the login screen with the given toast flag.
   */
  public static void loginOrRegister(boolean showToast) {
    Long time = (Long) SharedPreferencesUtil
        .getData(PlatformInfo.getContext(), "loginTime", -1L);
    if (time == null || time <= 0L) {
      RegistParam registParam = new RegistParam();
      registParam.registSite = DataProviderFactory.getDataProvider().getSite();
      registParam.regFrom = DataProviderFactory.getDataProvider().getRegFrom();
      Login.goRegister(registParam);
    } else {
      Login.login(showToast);
    }
  }

  public static boolean isLoggedIn() {
    return !TextUtils.isEmpty(Login.getUserId());
  }

  public static boolean isLoggedOut() {
    return TextUtils.isEmpty(Login.getUserId());
  }

  /**
   * When a user id is already present, the callback runs synchronously and no receiver is
   * registered. The receiver unregisters itself on success, cancel or failure, so each outcome
   * reaches the callback once. Any other login action leaves it registered and waiting.
   */
  public static void requireLogin(LoginCallback callback) {
    if (isLoggedIn()) {
      callback.onSuccess();
      return;
    }
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Enum valueOf throws IllegalArgumentException when the intent action is not the exact
        // name of a LoginAction constant, and NullPointerException when the action is null.
        LoginAction action = LoginAction.valueOf(intent.getAction());

        if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
          LoginBroadcastHelper.unregisterLoginReceiver(PlatformInfo.getContext(), this);
          callback.onSuccess();
        } else if (action == LoginAction.NOTIFY_LOGIN_CANCEL
            || action == LoginAction.NOTIFY_LOGIN_FAILED) {
          LoginBroadcastHelper.unregisterLoginReceiver(PlatformInfo.getContext(), this);
          callback.onFailed();
        }
      }
    };
    LoginBroadcastHelper.registerLoginReceiver(PlatformInfo.getContext(), receiver);
    loginOrRegister(true);
  }

  /**
   * Returns null when already logged out, after running onSuccess. Otherwise it returns the
   * registered receiver. onFailed is never called on this path.
   */
  public static BroadcastReceiver logoutWithCallback(LifecycleOwner owner, LoginCallback callback) {
    if (isLoggedOut()) {
      callback.onSuccess();
      return null;
    }
    BroadcastReceiver receiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == LoginAction.NOTIFY_LOGOUT) {
              LoginBroadcastHelper.unregisterLoginReceiver(
                  PlatformInfo.getContext(), this);
              callback.onSuccess();
            }
          }
        };

    // With an owner, the receiver is also unregistered on ON_DESTROY, so the callback cannot run
    // after the owner is destroyed.
    if (owner != null) {
      Lifecycle lifecycle = owner.getLifecycle();
      LifecycleObserver observer = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
          LoginBroadcastHelper.unregisterLoginReceiver(
              PlatformInfo.getContext(), receiver);
        }
      };
      lifecycle.addObserver(observer);
    }
    // The receiver is registered before logout so that the NOTIFY_LOGOUT broadcast can reach it.
    LoginBroadcastHelper.registerLoginReceiver(PlatformInfo.getContext(), receiver);
    Login.logout(PlatformInfo.getContext());
    return receiver;
  }

  public interface LoginCallback {
    void onSuccess();
    void onFailed();
  }
}
