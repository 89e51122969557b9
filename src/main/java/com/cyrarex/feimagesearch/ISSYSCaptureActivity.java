/*
 * Runs the system camera capture screen for photo search: it builds a camera controller, header,
 * tab gestures, focus indicator and capture manager, then starts a PhotoCapturePresenter that
 * drives searching. onCreate sets everything up through initViews in a fixed order, then asks for
 * camera permission on Android M and later or opens the camera directly on older versions. The
 * lifecycle overrides forward to the presenter and camera with null checks, while PerformanceTimer
 * brackets onCreate, onPause and onResume. Album picks return through onActivityResult and start a
 * search from the chosen image, and tab gestures drive tap-to-focus and zoom.
 */
package com.cyrarex.feimagesearch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cyrarex.feimagesearch.cip.capture.components.CaptureTabComponent;
import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.PreviewManager;
import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.taobao.tmoversea.android.R;

import lib.imagesearch.core.BaseActivity;
import app.camera.capture.CameraCallbacks;
import app.camera.capture.CameraController;
import app.capture.detect.CaptureManager;
import app.photosearch.capture.CaptureTracker;
import app.photosearch.capture.HotDotHelper;
import app.photosearch.capture.PerformanceTimer;
import app.photosearch.capture.PhotoCapturePresenter;
import app.capture.header.CaptureHeader;
import app.capture.header.FocusIndicator;
import app.imagesearch.config.ConfigModel2;
import lib.imagesearch.core.params.SearchArgs;
import lib.imagesearch.core.util.PermissionHelper;
import app.photosearch.result.SearchTimer;
import app.util2.StatusBarUtil;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;

import java.util.HashMap;

public class ISSYSCaptureActivity extends BaseActivity implements CaptureHeader.CaptureHeaderListener, CameraCallbacks.PreviewCallbackListener {
    /**
     * Shared camera controller: the header, the presenter and the zoom gesture all act on this one
     * instance.
     */
    public CameraController cameraRender;
    public CaptureTabComponent captureTab;
    /**
     * Built on the first startCaptureSession and reused afterwards; it is null before that, which
     * is why the lifecycle methods check it.
     */
    public PhotoCapturePresenter captureController;
    public FocusIndicator focusHandler;
    /**
     * Set by each preview frame and cleared on every onResume; volatile so a write on one thread
     * is seen by readers on others.
     */
    public volatile boolean frameReceived;
    public SearchArgs params;
    public CaptureHeader permissionHandler;
    public CaptureManager scanManager;

    public final void initCameraComponents() {
        // The camera controller is created first because CaptureHeader takes it, and params must
        // already be set by initParams.
        CameraController cameraController = new CameraController(this, (ViewGroup) findViewById(R.id.feis_camera_render));
        this.cameraRender = cameraController;
        cameraController.setStateCallback(this);
        this.permissionHandler = new CaptureHeader(this, this.cameraRender, this.params);
        this.captureTab = new CaptureTabComponent(this, findViewById(R.id.captureTab), null);
        this.captureTab.setTabSwitchEnabled(true);
        this.focusHandler = new FocusIndicator(this);
        this.scanManager = new CaptureManager(this);
    }

    public final void initListeners() {
        this.permissionHandler.setListener(this);
        // Gestures on the tab component go to TabTouchListener, and the focus layout passes its
        // raw touches to that same component, so taps and progress events from that area reach
        // focus and zoom.
        this.captureTab.setListener(new TabTouchListener());
        findViewById(R.id.feis_camera_focus_layout).setOnTouchListener(this.captureTab);
    }

    public final void initNavBar() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_navbar_container);
    }

    public final void initParams() {
        SearchArgs searchArgs = SearchArgs.fromIntent(getIntent());
        this.params = searchArgs;
        // Only a non-empty preview tag overwrites the static PreviewManager.previewTag, so an
        // empty tag leaves any earlier value in place for every later reader of that field.
        if (!TextUtils.isEmpty(searchArgs.getPreviewTag())) {
            PreviewManager.previewTag = this.params.getPreviewTag();
        }
        Logger.logFormat("ISSYSCaptureActivity", "init params: %s", this.params.toString());
    }

    public final void initViews() {
        // Order matters: params feed the camera components, the listeners need the header and tab
        // to exist, and startCapture needs the camera, params and capture manager.
        initNavBar();
        initParams();
        initCameraComponents();
        initListeners();
        startCapture();
    }

    public final void reportPageEnter() {
        // Called from every onResume, so the page name and pssource property are set again each
        // time the screen returns.
        updatePageName("PhotoSearchTake");
        HashMap hashMap = new HashMap();
        hashMap.put("app", "picture");
        hashMap.put("pssource", this.params.getSource());
        updatePageProperties(hashMap);
    }

    public final void requestCameraPermission() {
        // On grant the camera resumes; on denial a dialog is shown through
        // HotDotHelper.showFinishDialog and the camera is not opened.
        PermissionHelper.Builder request = PermissionHelper.create(this, new String[]{"android.permission.CAMERA"});
        request.setRationale("\u5f53\u60a8\u62cd\u7167\u65f6\u9700\u8981\u7cfb\u7edf\u6388\u6743\u6444\u50cf\u5934\u6743\u9650");
        request.setGrantedAction(new Runnable() {
            @Override
            public final void run() {
                cameraRender.onResume();
            }
        });
        request.setDeniedAction(new Runnable() {
            @Override
            public final void run() {
                showPermissionDeniedDialog();
            }
        });
        request.execute();
    }

    public final void showPermissionDeniedDialog() {
        // The message is assembled from three fixed parts, with the last one starting on a new
        // line after the second.
        StringBuilder append = new StringBuilder().append("\u60a8\u62d2\u7edd\u4e86\u7cfb\u7edf\u6388\u6743\u6444\u50cf\u5934\u6743\u9650,\u5c06\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528\u793a\u4f8b\u8bc6\u56fe\u3002");
        append.append("\u60a8\u53ef\u4ee5\u901a\u8fc7\u4ee5\u4e0b\u64cd\u4f5c\u5f00\u542f\u6743\u9650\u4ee5\u6062\u590d\u793a\u4f8b\u8bc6\u56fe\u529f\u80fd\uff1a\n");
        append.append("\u8bbe\u7f6e/\u5e94\u7528/\u793a\u4f8b\u5e94\u7528/\u6743\u9650/\u76f8\u673a");
        HotDotHelper.showFinishDialog(this, append.toString());
    }

    public final void startCapture() {
        startCaptureSession();
    }

    public final void startCaptureSession() {
        this.permissionHandler.showControls();
        if (this.captureController == null) {
            this.captureController = new PhotoCapturePresenter(this, this.cameraRender, this.params, this.scanManager);
        }
        // close runs before onStart and onResume even on a just-built presenter, so every session
        // start follows the same close, start, resume sequence.
        this.captureController.close();
        this.captureController.onStart();
        this.captureController.onResume();
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, boolean z) {
        this.frameReceived = true;
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results that arrive before the presenter exists are dropped, and the base
        // onActivityResult is never called.
        if (this.captureController == null) {
            return;
        }
        // Only an OK result with data for request code 997 is handled; anything else is ignored
        // without logging.
        if (intent != null && resultCode == RESULT_OK && requestCode == 997) {
            String stringExtra = intent.getStringExtra("album_image_path");
            int intExtra = intent.getIntExtra("album_image_orientation", 0);
            String albumFolder = intent.getStringExtra("album_image_folder");
            // The selection event is logged before the path check, so it is recorded even when the
            // path turns out empty.
            EventLogger.logEvent("PhotoSearchTake", "SelectedPhoto", "pssource=" + this.params.getSource() + ",folder=" + albumFolder);
            // Example: a non-empty path with orientation 90 starts an ALBUM search with 90, and a
            // missing orientation extra defaults to 0; an empty or missing path logs select-fail
            // instead.
            if (!TextUtils.isEmpty(stringExtra)) {
                CaptureTracker.trackControlClick("album back to home");
                this.captureController.startSearch(stringExtra, intExtra, PhotoFrom.Values.ALBUM);
                return;
            }
            CaptureTracker.trackEvent("select-fail", "failed to select from album", "back to home");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PerformanceTimer.reportLifecycleAndReset();
        PerformanceTimer.startTiming("OnCreate");
        // Fullscreen is set before setContentView, and the layout must be set before initViews
        // because every component looks up its views by ID.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.feis_activity_capture_container_sys);
        initViews();
        if (TextUtils.isEmpty(this.params.getSource())) {
            EventLogger.logEvent("PhotoSearchTake", "PageShow");
        } else {
            EventLogger.logEvent("PhotoSearchTake", "PageShow", "pssource=" + this.params.getSource());
        }
        EventLogger.logEvent("PhotoSearchTake", "sao_pailitao");
        // From Android M, camera access needs a runtime grant, so the camera opens from the grant
        // callback; on older versions the install-time permission lets it resume at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else {
            this.cameraRender.onResume();
        }
        SearchTimer.reportAll();
        PerformanceTimer.endTiming("OnCreate");
    }

    @Override
    public void onDestroy() {
        // Teardown goes presenter, camera, capture manager and then the base class; each is
        // null-checked because onCreate may not have reached initViews.
        PhotoCapturePresenter photoCapturePresenter = this.captureController;
        if (photoCapturePresenter != null) {
            photoCapturePresenter.onDestroy();
        }
        CameraController cameraController = this.cameraRender;
        if (cameraController != null) {
            cameraController.releaseCamera();
        }
        CaptureManager captureManager = this.scanManager;
        if (captureManager != null) {
            captureManager.destroy();
        }
        super.onDestroy();
        PerformanceTimer.reportTimings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        PerformanceTimer.startTiming("OnPause");
        super.onPause();
        CaptureHeader captureHeader = this.permissionHandler;
        if (captureHeader != null) {
            captureHeader.reset();
        }
        PhotoCapturePresenter photoCapturePresenter = this.captureController;
        if (photoCapturePresenter != null) {
            photoCapturePresenter.onPause();
        }
        PerformanceTimer.endTiming("OnPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PhotoCapturePresenter photoCapturePresenter = this.captureController;
        if (photoCapturePresenter != null) {
            // After a stop and restart the presenter is shown again; the camera is reopened
            // separately in onStart.
            photoCapturePresenter.show();
        }
    }

    @Override
    public void onResume() {
        Log.e("ISSYSCaptureActivity", "onResume");
        PerformanceTimer.startTiming("OnResume");
        super.onResume();
        // Cleared so that onPreviewFrame can mark whether a frame arrives after this resume.
        this.frameReceived = false;
        CaptureHeader captureHeader = this.permissionHandler;
        if (captureHeader != null) {
            captureHeader.refresh();
        }
        PhotoCapturePresenter photoCapturePresenter = this.captureController;
        if (photoCapturePresenter != null) {
            // On first launch this is the presenter's second onResume, after the one that
            // startCaptureSession made during onCreate.
            photoCapturePresenter.onResume();
        }
        StatusBarUtil.setImmersive(this);
        reportPageEnter();
        PerformanceTimer.endTiming("OnResume");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * The presenter starts and, once the camera permission is granted, the camera resumes here.
     * onStop reverses this in the same order.
     */
    @Override
    public void onStart() {
        super.onStart();
        PhotoCapturePresenter photoCapturePresenter = this.captureController;
        if (photoCapturePresenter != null) {
            photoCapturePresenter.onStart();
        }
        CameraController cameraController = this.cameraRender;
        // On Android M and later, without a granted permission the camera stays closed here, and
        // the grant callback in requestCameraPermission resumes it instead.
        if (cameraController != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
            cameraController.onResume();
        }
        // A config update is requested on every start, not only the first.
        ConfigModel2.requestConfigUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
        PhotoCapturePresenter photoCapturePresenter = this.captureController;
        if (photoCapturePresenter != null) {
            photoCapturePresenter.onStop();
        }
        CameraController cameraController = this.cameraRender;
        if (cameraController != null) {
            cameraController.onPause();
        }
    }

    /**
     * Inner class, so it reads the activity's focusHandler and cameraRender; both are set in
     * initCameraComponents before initListeners attaches it.
     */
    public class TabTouchListener implements CaptureTabComponent.GestureListener {
        public TabTouchListener() {
        }

        @Override
        public void onTap(float x, float y) {
            focusHandler.showAt(x, y);
        }

        @Override
        public void onTouchDown(float x, float y) {
        }

        @Override
        public void onProgress(float progress) {
            // The progress value from the tab gesture is passed unchanged to the camera as the
            // zoom level.
            cameraRender.setZoom(progress);
        }
    }
}
