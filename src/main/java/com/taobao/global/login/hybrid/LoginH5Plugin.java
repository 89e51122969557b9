/*
 * Exposes the "getUserInfo" and "login" actions to web pages through the hybrid JS bridge; execute
 * returns false for any other action. getUserInfo answers synchronously with the device id and,
 * when logged in, profile fields. login hands off to LoginManager.requireLogin, and the bridge
 * callback is answered only once that completes.
 */
package com.taobao.global.login.hybrid;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.login.LoginManager;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

import app.platform.PlatformInfo;

public class LoginH5Plugin extends WVApiPlugin {

  public static final String ACTION_LOGIN = "login";

  public static final String ACTION_GET_USER_INFO = "getUserInfo";

  public static final String PLUGIN_NAME = "GBWVUserInfo";

  @Override
  public boolean execute(String action, String params, WVCallBackContext callback) {
    switch (action) {
      case "getUserInfo":
        getUserInfo(callback);
        return true;
      case "login":
        login(callback);
        return true;
    }
    return false;
  }

  /**
   * The result has the shape {"data":{...}}. When logged out, only utdId and isLogin=false are
   * present.
   */
  private void getUserInfo(WVCallBackContext callback) {
    JSONObject data = new JSONObject();
    data.put("utdId", UTDevice.getUtdid(PlatformInfo.getContext()));
    if (LoginManager.isLoggedIn()) {
      data.put("isLogin", true);
      data.put("userName", Login.getNick());
      data.put("userId", Login.getUserId());
      data.put("userAvatar", Login.getHeadPicLink());
    } else {
      data.put("isLogin", false);
    }
    JSONObject result = new JSONObject();
    result.put("data", data);
    callback.success(result.toJSONString());
  }

  /**
   * If already logged in, success is sent immediately. Otherwise the bridge callback is held until
   * a login success, cancel or failure broadcast arrives.
   */
  private void login(WVCallBackContext callback) {
    LoginManager.requireLogin(new LoginManager.LoginCallback() {
      @Override
      public void onSuccess() {
        callback.success();
      }

      @Override
      public void onFailed() {
        callback.error();
      }
    });
  }
}
