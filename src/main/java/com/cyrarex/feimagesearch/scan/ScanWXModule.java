/*
 * Exposes the scan screen to Weex JavaScript as a module, turning each JS call into a call on the
 * hosting ScanOperateActivity. Every method except openWindow looks up the activity from the Weex
 * instance's context and logs its own name under LOG_TAG. If the page is not hosted by a
 * ScanOperateActivity, the call is dropped before logging. The module works only after
 * ScanOperateActivity.onCreate has registered it under NAME.
 */
package com.cyrarex.feimagesearch.scan;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.log.Logger;

public class ScanWXModule extends WXModule {
  /**
   * The name JS uses to require this module. Renaming it breaks JS callers.
   */
  public static final String NAME = "TBPSActivitySmartPieceModule";
  public static final String LOG_TAG = "ScanWXModule";

  /**
   * Returns null for any other context, including a null one, because instanceof is false for
   * null.
   */
  private ScanOperateActivity getActivity() {
    Context context = mWXSDKInstance.getContext();
    if (context instanceof ScanOperateActivity) {
      return (ScanOperateActivity)context;
    }
    return null;
  }

  /**
   * uiThread = true makes Weex run the call on the main thread, which the activity's dialogs and
   * camera controller need.
   */
  @JSMethod(uiThread = true)
  public void backViewController() {
    ScanOperateActivity activity = getActivity();
    // A host that does not match ends the call here, so no log line is written.
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "backViewController");
    activity.exitScan();
  }

  @JSMethod(uiThread = true)
  public void hideLoadingBox() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "hideLoadingBox");
    activity.hideLoading();
  }

  @JSMethod(uiThread = true)
  public void openAlbum() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "openAlbum");
    activity.openAlbum();
  }

  @JSMethod(uiThread = true)
  public void openWindow(String json) {
    mWXSDKInstance.getContext();
    Logger.log(LOG_TAG, "nav");
  }

  @JSMethod(uiThread = true)
  public void pauseScan() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "pauseScan");
    activity.pauseScan();
  }

  @JSMethod(uiThread = true)
  public void resumeScan() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "resumeScan");
    activity.resumeScan();
  }

  /**
   * status goes through setScanStarted to the presenter's setScanEnabled.
   */
  @JSMethod(uiThread = true)
  public void setIsStartScan(boolean status) {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "setIsStartScan");
    activity.setScanStarted(status);
  }

  /**
   * msg is handed unchanged to the page controller's loading dialog.
   */
  @JSMethod(uiThread = true)
  public void showLoadingBox(String msg) {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "showLoadingBox");
    activity.showLoading(msg);
  }

  /**
   * jsonObject is wrapped into a GoodsConfig, and the scan starts with it. The activity skips this
   * while finishing.
   */
  @JSMethod(uiThread = true)
  public void smartPieceInitData(JSONObject jsonObject) {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "smartPieceInitData");
    activity.initSmartPieceData(jsonObject);
  }

  /**
   * Reaches the presenter's showLoading, not a capture call.
   */
  @JSMethod(uiThread = true)
  public void startCapturing() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "startCapturing");
    activity.startCapturing();
  }

  @JSMethod(uiThread = true)
  public void stopCapturing() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "stopCapturing");
    activity.stopCapturing();
  }

  /**
   * Ends in the presenter's onScanFinished through the activity.
   */
  @JSMethod(uiThread = true)
  public void switchCamera() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "switchCamera");
    activity.switchCamera();
  }

  /**
   * Ends in the presenter's onScanFailed through the activity.
   */
  @JSMethod(uiThread = true)
  public void switchFlashMode() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "switchFlashMode");
    activity.switchFlashMode();
  }

  /**
   * Calls the activity's takePicture, which reaches the presenter's onScanPrepared. This method
   * itself reads neither the JSON nor the callbacks.
   */
  @JSMethod(uiThread = true)
  public void takePictureAction(JSONObject jsonObject, JSCallback successCallback, JSCallback errorCallback) {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "takePictureAction");
    activity.takePicture();
  }

  /**
   * Ends in the presenter's resetRender.
   */
  @JSMethod(uiThread = true)
  public void toggleCamera() {
    ScanOperateActivity activity = getActivity();
    if (activity == null) {return;}
    Logger.log(LOG_TAG, "toggleCamera");
    activity.toggleCamera();
  }
}
