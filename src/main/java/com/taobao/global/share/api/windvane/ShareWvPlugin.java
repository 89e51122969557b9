/*
 * Lets WindVane web pages start a share. execute accepts only the doShare action and passes its
 * params string to ShareRequestHandler.openSharePanel. The page's callback context is wrapped in
 * WvShareCallback, which holds it only weakly. WvShareCallback turns each share outcome into one
 * success reply that carries a status number.
 */
package com.taobao.global.share.api.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import share.model.ShareCallback;
import share.model.ShareRequestHandler;
import app.share.util.ClickThrottle;
import app.log.Logger;

import com.taobao.global.share.api.ShareRequest;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareWvPlugin extends WVApiPlugin {
  public static final String PLUGIN_NAME = "GBWVShareModule";
  public static final String TAG = "ShareWVPlugin";
  public final String METHOD_NAME_SHARE = "doShare";

  /**
   * The click throttle is checked first. A refused call gets callback.error() with no message, and
   * a web view with no context gets an error that says so.
   */
  private void shareWithParams(final String params, final WVCallBackContext callback) {
    if (ClickThrottle.isClickAllowed()) {
      Context context = this.mWebView.getContext();
      if (context == null) {
        callback.error(new WVResult("The context is invalid!"));
        return;
      }
      ShareRequestHandler.openSharePanel(context, params, new WvShareCallback(callback));
      return;
    }
    callback.error();
  }

  @Override
  public boolean execute(String action, String params, WVCallBackContext callback) {
    if ("doShare".equals(action)) {
      shareWithParams(params, callback);
      return true;
    }
    return false;
  }

  public static class WvShareCallback
          implements ShareCallback {
    public WeakReference<WVCallBackContext> contextRef;

    public WvShareCallback(WVCallBackContext callback) {
      this.contextRef = new WeakReference(callback);
    }

    /**
     * Every outcome goes through callback.success with success "true", and the page tells results
     * apart by data.status: 2 for success, 1 for cancel, 0 for error. For example, a cancel with a
     * null platform sends platformId 0, status 1 and message "". If the page's context has already
     * been collected, only a warning is logged.
     */
    public final void sendResult(int platformId, int status, String message) {
      if ((this.contextRef == null) || (this.contextRef.get() == null)) {
        Logger.warn("Share", "ShareWVPlugin", "Share back error, callBack is null!");
        return;
      }
      WVCallBackContext callback = this.contextRef.get();
      WVResult result = new WVResult();
      result.addData("success", "true");
      result.addData("status", "success");
      HashMap data = new HashMap(1);
      data.put("status", Integer.valueOf(status));
      data.put("platformId", Integer.valueOf(platformId));
      data.put("message", message);
      result.addData("data", data);
      callback.success(result);
    }

    @Override
    public void onCancel(ShareRequest.SHARE_PLATFORM platform) {
      sendResult(platform != null ? platform.getValue() : 0, 1, "");
    }

    @Override
    public void onError(ShareRequest.SHARE_PLATFORM platform, Throwable throwable) {
      sendResult(platform != null ? platform.getValue() : 0, 0,
              throwable != null ? throwable.getMessage() : "");
    }

    @Override
    public void onSuccess(ShareRequest.SHARE_PLATFORM platform) {
      sendResult(platform != null ? platform.getValue() : 0, 2, "");
    }
  }
}
