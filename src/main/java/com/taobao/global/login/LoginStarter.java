/*
 * Sets up the login SDK, the Mtop login binding and the member SDK at startup, then relays global
 * login broadcasts to the app's AccountListeners. initSdk runs in a fixed order: custom login and
 * register screens, the API provider, Login.init with the mapped environment, the Mtop login
 * implementation, member SDK environment and domains, and finally listener registration.
 * registerLoginListeners replays an existing session to the listeners on the main thread. It then
 * keeps one receiver for the app's lifetime that maps login-success and logout broadcasts to
 * notifyLogin and notifyLogout and reports monitor statuses.
 */
package com.taobao.global.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.data.BuyerApiProvider;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.alibaba.global.ui.GBEmailRegisterFragment;
import com.alibaba.global.ui.GBLoginFragment;
import com.alibaba.global.ui.GBLoginSMSFragment;
import com.alibaba.global.ui.GBMobileRegisterFragment;
import com.alibaba.global.ui.GBRegisterProfileFragment;
import com.alibaba.global.ui.GBSamePersonFragment;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.tmall.falsework.servicehub.ServiceHub;

import app.account.DefaultLoginProvider;
import app.account2.AccountListener;
import app.account2.AccountListenerHolder;
import app.account2.TaobaoAppProvider;
import app.analytics.event.MonitorListener;
import app.currency.CurrencyProvider;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.threads.Threads;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class LoginStarter {

  public static void dispatchLogin(Context context, AccountListener[] listeners) {
    notifyLogin(context, listeners);
  }

  public static void dispatchLogout(Context context, AccountListener[] listeners) {
    notifyLogout(context, listeners);
  }

  /**
   * The platform env type maps 1 to ONLINE and 2 to PRE. Any other value stays DEV.
   */
  public static LoginEnvType getEnvType() {
    LoginEnvType loginEnvType = LoginEnvType.DEV;
    switch (PlatformInfo.getEnvironmentConfig().getEnvType()) {
      case 2:
        loginEnvType = LoginEnvType.PRE;
        break;
      case 1:
        loginEnvType = LoginEnvType.ONLINE;
        break;
    }
    return loginEnvType;
  }

  /**
   * Uses the same mapping as getEnvType, but an unmatched value falls back to TEST. Keep the two
   * switches in step.
   */
  public static Environment getEnvironment() {
    Environment environment = Environment.TEST;
    switch (PlatformInfo.getEnvironmentConfig().getEnvType()) {
      case 2:
        environment = Environment.PRE;
        break;
      case 1:
        environment = Environment.ONLINE;
        break;
    }
    return environment;
  }

  public static void initSdk(Context context, AccountListenerHolder holder) {
    // The override only delegates to super. The toolbar is actually turned off by
    // setNeedToolbar(false) below.
    LoginApprearanceExtensions ext =
        new LoginApprearanceExtensions() {
          @Override
          public boolean isNeedToolbar() {
            return super.isNeedToolbar();
          }
        };

    // Each setter replaces one SDK screen with the app's own fragment class.
    ext.setFullyCustomizeMobileRegisterFragment(GBMobileRegisterFragment.class);
    ext.setFullyCustomizeLoginFragment(GBLoginFragment.class);
    ext.setFullyCustomizeMobileLoginFragment(GBLoginSMSFragment.class);
    ext.setFullyCustomizedEmailRegisterFragment(GBEmailRegisterFragment.class);
    ext.setFullyCustomizedRegisterProfileFragment(GBRegisterProfileFragment.class);
    ext.setFullyCustomizedSamePersionFragment(GBSamePersonFragment.class);
    ext.setNeedDarkStatusBarMode(true);
    ext.setNeedToolbar(false);

    AliUserLogin.setLoginAppreanceExtions(ext);

    DataProviderFactory.setApiProvider(new BuyerApiProvider());

    // Login.init takes the env type from getEnvType and an app provider built from the holder's
    // name.
    Login.init(
        context,
        PlatformInfo.getFullId(),
        PlatformInfo.getVersionName(),
        getEnvType(),
        new TaobaoAppProvider(holder.name));

    // Binds the default login provider as the login implementation for the "INNER" Mtop instance
    // created with the app's id.
    Mtop mtop = Mtop.instance("INNER", PlatformInfo.getApplication(), PlatformInfo.getFullId());
    RemoteLogin.setLoginImpl(mtop, DefaultLoginProvider.getInstance(PlatformInfo.getApplication()));

    AliMemberSDK.setEnvironment(getEnvironment());
    ConfigManager.setAppKeyIndex(0, 2);
    ConfigManager.getInstance()
        .setCustomDomain(
            "acs.m.taobao.com", "acs.wapa.taobao.com", "acs.waptest.taobao.com");

    // Both init callbacks are empty, so a member SDK init failure is not reported or retried here.
    AliMemberSDK.init(
        context,
        new InitResultCallback() {
          @Override
          public void onSuccess() {

          }

          @Override
          public void onFailure(int i, String s) {

          }
        });

    // Runs last, after Login.init, so that isLoggedIn inside registerLoginListeners reads an
    // initialized SDK.
    registerLoginListeners(context, holder.listeners);
  }

  /**
   * 通过广播LoginBroadcastHelper注册全局LoginListeners
   */
  public static void registerLoginListeners(Context context, AccountListener[] listeners) {
    // A null or empty array returns before any receiver is registered, so later login broadcasts
    // are not relayed at all.
    if (listeners == null || listeners.length < 1) {
      return;
    }
    // Listeners get onLogin for a session that already exists, posted to the main executor instead
    // of being called inline.
    if (LoginManager.isLoggedIn()) {
      Threads.mainExecutor().execute(() -> notifyLogin(context, listeners));
    }

    LoginBroadcastHelper.registerLoginReceiver(
        context,
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            LoginAction action = LoginAction.valueOf(intent.getAction());
            switch (action) {
              case NOTIFY_LOGIN_SUCCESS:
                // fromRegister is read as a string extra. When it is absent, parseBoolean(null)
                // gives false, so a plain login reports monitor status 4, while a login flagged
                // "true" skips that report. Listeners are dispatched in both cases.
                boolean isFromRegister = Boolean.parseBoolean(intent
                    .getStringExtra("fromRegister"));
                Logger.e("Login", "LoginStarter", "login notify, isFromRegister: %b",
                    isFromRegister);
                if (!isFromRegister) {
                  ServiceHub.getService(MonitorListener.class).onStatus(4, null);
                }
                LoginStarter.dispatchLogin(context, listeners);
                break;
              case NOTIFY_REGISTER_SUCCESS:
                // Registration success only reports monitor status 5 with the current currency.
                // Listeners are not called for this action.
                Map<String, String> properties = new HashMap<>(1);
                properties.put("currency", CurrencyProvider.getInstance().getCurrency(context));
                ServiceHub.getService(MonitorListener.class).onStatus(5, properties);
                break;
              case NOTIFY_LOGOUT:
                LoginStarter.dispatchLogout(context, listeners);
                break;
              default:
                break;
            }
          }
        });
  }

  /**
   * Nick and user id are read from the SDK at dispatch time, in array order. A null array throws
   * on iteration.
   */
  public static void notifyLogin(Context context, AccountListener[] listeners) {
    for (AccountListener listener : listeners) {
      listener.onLogin(context, Login.getNick(), Login.getUserId());
    }
  }

  public static void notifyLogout(Context context, AccountListener[] listeners) {
    for (AccountListener listener : listeners) {
      listener.onLogout(context);
    }
  }
}
