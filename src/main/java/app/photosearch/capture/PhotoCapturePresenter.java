/*
 * Drives the photo-capture screen: it binds the camera button, a rendered overlay layer and a
 * banner, takes a picture through the camera controller, and turns the result into a search. A
 * dark photo is not searched at once; it is shown as a preview, and a dialog is posted on
 * uiHandler whose buttons call back through the static helpers to either hide the preview or run
 * handleCapture. handleCapture scales and saves the photo, opens the result screen with the saved
 * path, caches the original and copies the scaled image to the album. Lifecycle hooks start and
 * stop the camera preview and destroy the overlay.
 */
package app.photosearch.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.cyrarex.feimagesearch.result.IrpPresenter;
import com.taobao.tmoversea.android.R;

import app.camera.capture.CameraController;
import app.camera.capture.CaptureCallback;
import app.capture.header.BannerComponent;
import app.capture.header.HeaderControl;
import app.capture.detect.CaptureHolder;
import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;
import app.imagesearch.config.ConfigModel2;
import app.util2.MediaUtil;
import app.util2.ToastHelper;
import lib.imagesearch.core.params.SearchArgs;
import lib.imagesearch.core.params.SearchRequest;
import app.photosearch.result.SearchTimer;
import lib.imagesearch.core.util.FileSaver;
import app.hybrid2.WeexLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 拍照模式的界面逻辑
 */
public class PhotoCapturePresenter implements HeaderControl, View.OnClickListener {

    public Activity activity;
    public WeexLoader captureLayer;
    public BannerComponent bannerPresenter;
    public CameraController cameraController;
    public View cameraButton;
    public ImageView snapshotView;
    public View scanTipView;

    /**
     * Base arguments copied into every SearchRequest built in startSearch; its source is also
     * logged on each camera-button press.
     */
    public SearchArgs searchParams;
    /**
     * Holds the capture object: close calls valid on it, hideControls calls invalid, and
     * cacheCapture hands it each taken photo.
     */
    public final CaptureHolder searchSession;


    /**
     * Created with no looper argument, so posted work runs on the looper of the thread that built
     * the presenter.
     */
    public Handler uiHandler = new Handler();  // 用于 post 暗光提示


    /**
     * Views are looked up before the banner is built, and both read from activity, so its content
     * layout must already be set; otherwise findViewById returns null and initViews fails on
     * cameraButton.
     */
    public PhotoCapturePresenter(final Activity activity, CameraController cameraController, SearchArgs searchParams, CaptureHolder searchSession) {
        this.activity = activity;
        this.cameraController = cameraController;
        this.searchParams = searchParams;
        this.searchSession = searchSession;

        // 1 初始化视图和拍照浮层
        initViews();

        // 2 初始化 banner
        initBanner();
    }

    /**
     * These static helpers let the dialog runnable and listeners reach presenter methods; each one
     * only forwards to the matching instance method.
     */
    public static void triggerTakePhoto(PhotoCapturePresenter presenter) {
        presenter.takePhoto();
    }

    public static void continueCapture(PhotoCapturePresenter presenter, Activity activity, Bitmap bitmap) {
        presenter.handleCapture(activity, bitmap);
    }

    public static void showCapturePreview(PhotoCapturePresenter presenter, Bitmap bitmap) {
        presenter.setSnapshot(bitmap);
    }

    public static void retakePhoto(PhotoCapturePresenter presenter) {
        presenter.hideSnapshot();
    }


    @Override
    public void setParams(Map<String, String> params) {

    }

    @Override
    public void close() {
        // Reverses hideControls: the capture gets valid in place of invalid, and the scan tip
        // stays visible only when the banner's reload returns false.
        searchSession.getCapture().valid();

        if (bannerPresenter.reload()) {
            scanTipView.setVisibility(View.GONE);
        } else {
            scanTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        if (null != bannerPresenter) {
            bannerPresenter.show();
        }
    }

    @Override
    public void hideControls() {
        searchSession.getCapture().invalid();

        if (null != bannerPresenter) {
            bannerPresenter.hide(false);
        }

        scanTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {

    }

    /**
     * Always reports not inside and not ready; setParams, refresh and reset do nothing.
     */
    @Override
    public boolean isInside(float x, float y) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void reset() {

    }


    /**
     * handleCapture calls this even when saving failed, so photoPath can be null here.
     */
    public final void cacheCapture(final String photoPath, Bitmap photoBitmap) {
        searchSession.getCapture().detectCapture(photoPath, photoBitmap, null);
    }

    public final void takePhoto() {
        // The timers start before takePicture, so any span measured from them includes the capture
        // itself.
        SearchTimer.start("UtilInitImage");
        SearchTimer.start("Strike");

        cameraController.takePicture(new CaptureCallback() {
            @Override
            public void onCaptured(Bitmap photo, byte[] data, boolean isDark) {
                Activity activity = PhotoCapturePresenter.getActivity(PhotoCapturePresenter.this);
                // The callback can arrive while the screen is closing; returning here avoids
                // showing a dialog or saving files for a finishing activity.
                if (null == activity || activity.isFinishing() ) {
                    return;
                }

                // A null photo is only tracked as a failed take: no toast, no preview, no search.
                if (photo == null) {
                    CaptureTracker.trackEvent("take-fail", "failed to take photo", "take");
                    return;
                }

                // Dark photos wait for the user's choice in the posted dialog; all others are
                // saved and searched at once.
                if (isDark) {
                    handleDarkCapture(PhotoCapturePresenter.this, photo, activity);
                } else {
                    handleCapture(activity, photo);
                }
            }
        }, 100, true);
    }

    public static Activity getActivity(PhotoCapturePresenter presenter) {
        return presenter.activity;
    }

    @Override
    public void onClick(View v) {
        // The cameraButton listener set in initViews delegates here, so both log events fire
        // before takePhoto.
        if (v.getId() == cameraButton.getId()) {
            EventLogger.logEvent("photosearch", "Take", "pssource=" + searchParams.getSource());
            EventLogger.logEvent("photosearch", "SYSTake", "pssource=" + searchParams.getSource());

            takePhoto();
        }
    }

    @Override
    public void onStop() {
        // Clears any dark-photo preview left on screen and dismisses the banner if it was built.
        hideSnapshot();
        if (null != bannerPresenter) {
            bannerPresenter.dismiss();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // Frees the overlay rendered in initViews, the only place captureLayer is set.
        captureLayer.destroy();
    }

    @Override
    public void onPause() {
        // The camera preview runs only between onResume and onPause.
        cameraController.stopPreview();
    }

    @Override
    public void onResume() {
        cameraController.startPreview();
    }


    public final void initViews() {
        FrameLayout container = (FrameLayout) activity
                .findViewById(R.id.captureLayerContainer);

        // Renders the configured overlay into captureLayerContainer with from=scanCapture before
        // caching the views that later methods use.
        captureLayer = new WeexLoader(activity, container);
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", "scanCapture");
        captureLayer.render(ConfigModel2.getCaptureWxBanner(), params);

        snapshotView = (ImageView) activity
                .findViewById(R.id.feis_capture_snapshot);

        scanTipView = activity.findViewById(R.id.fl_scan_tip);
        cameraButton = activity.findViewById(R.id.cameraBtn);
        // The button's listener routes into onClick, where the id check picks out the camera
        // button.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoCapturePresenter.this.onClick(v);
            }
        });
    }

    public final void hideSnapshot() {
        // Returns early when the view is absent or already gone; otherwise it drops the view's
        // bitmap before hiding it.
        if (snapshotView == null || snapshotView.getVisibility() == View.GONE) {
            return;
        }
        snapshotView.setImageBitmap(null);
        snapshotView.setVisibility(View.GONE);
    }

    public final void initBanner() {
        // The banner is built on a stub view with a fixed key; show, hideControls, close and
        // onStop all use it.
        View stub = activity.findViewById(R.id.activity_banner_stub);
        this.bannerPresenter = new BannerComponent(stub, "activity_banner_sys_1",
                true);
    }

    public final void handleCapture(Activity activity, Bitmap photo) {
        String photoPath = null;
        Bitmap fullBitmap = null;
        // Any exception leaves photoPath null, which the check below reports as a failure with a
        // toast; fullBitmap stays set if only the save threw.
        try {
            fullBitmap = MediaUtil.transformFullBitmap(photo, 0,
                    1, 1, 1280, false);
            photoPath = FileSaver.saveBitmap(activity, fullBitmap,
                    SearchRequest.getSaveDir(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(photoPath)) {
            CaptureTracker.trackEvent("save-fail",
                    "save taken photo failed", "take");
            ToastHelper.getInstance().show(activity, "亲,拍照失败了");
        } else {
            CaptureTracker.trackControlClick("take");
            // The scaled bitmap is stored here before startSearch opens the result screen.
            IrpPresenter.cachedBitmap = fullBitmap;
            startSearch(photoPath, 0, PhotoFrom.Values.TAKE);
        }

        // Runs on both branches, so a failed save still caches the original photo, with a null
        // path.
        cacheCapture(photoPath, photo); // 缓存拍摄的原图

        // The album copy depends only on scaling, not on saving: if scaling worked but saving
        // threw, the scaled image still goes to the album as a JPEG at quality 100.
        if (null != fullBitmap) {
            MediaUtil.saveBitmapToAlbum(
                    activity,
                    activity.getResources().getString(
                            R.string.imagesearch_album_name), fullBitmap,
                    Bitmap.CompressFormat.JPEG, 100);
        }
    }


    public static void handleDarkCapture(PhotoCapturePresenter presenter, Bitmap photo, Activity activity) {
        presenter.postDarkTipDialog(photo, activity);
    }


    public final void postDarkTipDialog(Bitmap bitmap, Activity activity) {
        // Posting defers the preview and dialog to uiHandler's thread and until after the capture
        // callback returns.
        uiHandler.post(new DarkTipRunnable(this, bitmap, activity));
    }


    public final void setSnapshot(Bitmap photo) {
        if (this.snapshotView == null) {
            return;
        }
        // Shows the dark photo over the camera view while the dialog is up; hideSnapshot undoes
        // this.
        this.snapshotView.setImageBitmap(photo);
        this.snapshotView.setVisibility(View.VISIBLE);
    }


    public void startSearch(String picPath, int ability, PhotoFrom photoFrom) {
        // From handleCapture the ability is 0 and the source is TAKE, so the SelectedPhoto event
        // below is logged only for album sources.
        SearchRequest request = new SearchRequest(searchParams);
        request.setPhotoFrom(photoFrom);
        request.setAbility(ability);
        request.setPicPath(picPath);

        if (photoFrom == PhotoFrom.Values.ALBUM) {
            EventLogger.logEvent("photosearch", "SelectedPhoto");
        }

        // AppGlobals opens the result screen with the finished request.
        AppGlobals.openResult(activity, request);
    }

}
