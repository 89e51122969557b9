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

/**
 * Bridge plugin that exposes a single "doShare" call to web pages. The outcome is sent back
 * through the caller's callback context.
 */
public class ShareWvPlugin extends WVApiPlugin {
  public static final String PLUGIN_NAME = "GBWVShareModule";
  public static final String TAG = "ShareWVPlugin";
  public final String METHOD_NAME_SHARE = "doShare";

  /**
   * A throttled click gets an empty error and opens no panel. A missing context gets an error with
   * a message.
   */
  private void shareWithParams(final String paramString, final WVCallBackContext paramWVCallBackContext) {
    if (ClickThrottle.isClickAllowed()) {
      Context localContext = this.mWebView.getContext();
      if (localContext == null) {
        paramWVCallBackContext.error(new WVResult("The context is invalid!"));
        return;
      }
      ShareRequestHandler.openSharePanel(localContext, paramString, new WvShareCallback(paramWVCallBackContext));
      return;
    }
    paramWVCallBackContext.error();
  }

  @Override
  public boolean execute(String paramString1, String paramString2, WVCallBackContext paramWVCallBackContext) {
    // Only "doShare" is handled here. Returning false for any other name means the call was not
    // taken.
    if ("doShare".equals(paramString1)) {
      shareWithParams(paramString2, paramWVCallBackContext);
      return true;
    }
    return false;
  }

  public static class WvShareCallback
          implements ShareCallback {
    /**
     * The callback context is held weakly, so a pending share does not keep it alive. Once it is
     * collected, the result is only logged.
     */
    public WeakReference<WVCallBackContext> contextRef;

    public WvShareCallback(WVCallBackContext paramWVCallBackContext) {
      this.contextRef = new WeakReference(paramWVCallBackContext);
    }

    /**
     * The top-level "success" and "status" fields always say success, even for cancel and error.
     * The real outcome is in data.status: 0 error, 1 cancel, 2 success.
     */
    public final void sendResult(int paramInt1, int paramInt2, String paramString) {
      if ((this.contextRef == null) || (this.contextRef.get() == null)) {
        Logger.warn("Share", "ShareWVPlugin", "Share back error, callBack is null!");
        return;
      }
      WVCallBackContext localWVCallBackContext = this.contextRef.get();
      WVResult localResult = new WVResult();
      localResult.addData("success", "true");
      localResult.addData("status", "success");
      HashMap localHashMap = new HashMap(1);
      localHashMap.put("status", Integer.valueOf(paramInt2));
      localHashMap.put("platformId", Integer.valueOf(paramInt1));
      localHashMap.put("message", paramString);
      localResult.addData("data", localHashMap);
      localWVCallBackContext.success(localResult);
    }

    @Override
    public void onCancel(ShareRequest.SHARE_PLATFORM paramSHARE_PLATFORM) {
      // A null platform is reported as platform id 0.
      sendResult(paramSHARE_PLATFORM != null ? paramSHARE_PLATFORM.getValue() : 0, 1, "");
    }

    @Override
    public void onError(ShareRequest.SHARE_PLATFORM paramSHARE_PLATFORM, Throwable paramThrowable) {
      sendResult(paramSHARE_PLATFORM != null ? paramSHARE_PLATFORM.getValue() : 0, 0,
              paramThrowable != null ? paramThrowable.getMessage() : "");
    }

    @Override
    public void onSuccess(ShareRequest.SHARE_PLATFORM paramSHARE_PLATFORM) {
      sendResult(paramSHARE_PLATFORM != null ? paramSHARE_PLATFORM.getValue() : 0, 2, "");
    }
  }
}
