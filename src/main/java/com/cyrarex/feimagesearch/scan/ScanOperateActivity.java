/*
 * Runs the photo-search scan screen, which a Weex JS page drives through ScanWXModule. onCreate
 * registers that module, merges the launch parameters, then links a ScanPresenter to a
 * CameraPageController. Lifecycle callbacks and JS commands are forwarded to the presenter. The
 * presenter is given album results as decoded bitmaps. Most command methods return early once the
 * activity is finishing, so calls that arrive after finish() are dropped.
 */
package com.cyrarex.feimagesearch.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tmoversea.android.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import lib.imagesearch.core.BaseActivity;
import app.photosearch.camera.CameraPageController;
import app.photosearch.camera.GoodsConfig;
import app.photosearch.camera.ScanPresenter;
import lib.imagesearch.core.util.EventLogger;
import app.util2.MediaUtil;
import lib.imagesearch.core.params.SearchRequest;
import app.photosearch.capture.CaptureTracker;
import lib.imagesearch.core.util.IntentUtils;

import java.util.HashMap;
import java.util.Set;

public class ScanOperateActivity extends BaseActivity {
  /**
   * Launch parameters from the intent, with the "imagesearch_url_params" bundle merged on top;
   * reported as page properties on every resume.
   */
  public Bundle params;
  public CameraPageController helper;
  public ScanPresenter controller;

  /**
   * The JS toggleCamera call ends here and resets the presenter's rendering.
   */
  public void toggleCamera() {
    if (isFinishing()) {
      return;
    }
    controller.resetRender();
  }

  public void exitScan() {
    finish();
  }

  /**
   * Runs from onResume, so the page name and properties are sent again each time the screen comes
   * to the front. Values are stored as strings, and entries that are null or whose string form is
   * empty are skipped: {from="home", id=""} becomes {from=home}.
   */
  public final void trackLaunchParams() {
    updatePageName("PhotoSearchScan");

    HashMap<String, String> maps = new HashMap<String, String>();
    if (params != null) {
      Set<String> keys = params.keySet();
      for (String k : keys) {
        Object val = params.get(k);
        if (val != null && !TextUtils.isEmpty(val.toString())) {
          maps.put(k, val.toString());
        }
      }
    }

    // An empty map is still sent when params is null.
    updatePageProperties(maps);
  }

  public void hideLoading() {
    helper.dismissLoadingDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled picks, results without data and request codes other than 997 are ignored.
    if (data != null) {
      if (resultCode == Activity.RESULT_OK) {
        // 997: result of the album picker
        if (997 == requestCode) {
          String imgPath =  data.getStringExtra("album_image_path");
          data.getIntExtra("album_image_orientation", 0);
          EventLogger.logEvent("PhotoSearchScan", "SelectedPhoto", "folder=" + data.getStringExtra("album_image_folder"));
          if (!TextUtils.isEmpty(imgPath)) {
            CaptureTracker.trackControlClick("album back to home");
            try {
              // The bitmap is decoded from the intent's data URI; imgPath only decides whether
              // loading is tried at all.
              Bitmap bitmap = MediaUtil.loadBitmapFromUri(this, data.getData(), SearchRequest.getOrientation(this));
              controller.onPhotoCaptured(bitmap);
            } catch (Throwable e) {
              // a photo that cannot be loaded is reported as a failed pick
              e.printStackTrace();
              CaptureTracker.trackEvent("select-fail", "failed to load photo from album", "back to home");
            }
          } else {
            CaptureTracker.trackEvent("select-fail", "failed to select from album", "back to home");
          }
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fullscreen is set before setContentView so that the first layout already has no status bar.
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    try {
      // The JS page can call into this activity only after this registration. A failed
      // registration is printed and the screen still opens.
      WXSDKEngine.registerModule(ScanWXModule.NAME, ScanWXModule.class);
    } catch (WXException e) {
      e.printStackTrace();
    }

    setContentView(R.layout.activity_scan_operate);

    // Keys in the extra bundle replace keys of the same name from the plain intent parameters.
    params = IntentUtils.getParams(this.getIntent());
    if (getIntent() != null) {
      Bundle extraData = getIntent().getBundleExtra("imagesearch_url_params");
      if (extraData != null) {
        params.putAll(extraData);
      }
    }

    // The presenter must exist and hold its view before initPreview and initialize run, because
    // both use this pairing.
    controller = new ScanPresenter(this);
    helper = new CameraPageController(this);
    controller.setView(helper);

    helper.initPreview();
    controller.initialize();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    controller.release();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pause and resume map to the presenter's onStop and onStart, while the activity's onStart and
    // onStop map to onCaptureStart and onCaptureEnd, giving two nested start/stop pairs.
    controller.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();

    controller.onStart();
    trackLaunchParams();
  }

  @Override
  public void onStart() {
    super.onStart();
    controller.onCaptureStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    controller.onCaptureEnd();
  }

  public void openAlbum() {
    controller.openAlbum();
  }

  public void pauseScan() {
    if (isFinishing()) {
      return;
    }
    controller.pauseScan();
  }

  public void resumeScan() {
    if (isFinishing()) {
      return;
    }
    controller.resumeScan();
  }

  public void setScanStarted(boolean status) {
    if (isFinishing()) {
      return;
    }
    controller.setScanEnabled(status);
  }

  public void showLoading(String msg) {
    helper.showLoadingMessage(msg);
  }

  /**
   * The JSON from JS becomes a GoodsConfig, and the scan starts with it.
   */
  public void initSmartPieceData(JSONObject jsonObject) {
    if (isFinishing()) {
      return;
    }
    GoodsConfig config = new GoodsConfig(jsonObject);
    controller.startScan(config);
  }

  /**
   * Shows the presenter's loading state; it does not start the camera here.
   */
  public void startCapturing() {
    if (isFinishing()) {
      return;
    }
    controller.showLoading();
  }

  public void stopCapturing() {
    if (isFinishing()) {
      return;
    }
    controller.stopScan();
  }

  /**
   * Forwards to the presenter's onScanFinished.
   */
  public void switchCamera() {
    if (isFinishing()) {
      return;
    }
    controller.onScanFinished();
  }

  /**
   * Forwards to the presenter's onScanFailed.
   */
  public void switchFlashMode() {
    if (isFinishing()) {
      return;
    }
    controller.onScanFailed();
  }

  /**
   * Forwards to the presenter's onScanPrepared.
   */
  public void takePicture() {
    if (isFinishing()) {
      return;
    }
    controller.onScanPrepared();
  }
}
