/*
 * Shows a camera preview and decodes QR codes from live frames or from a gallery image, then
 * routes the decoded text. onCreate builds the scan service, takes its camera controller and
 * attaches a ScanEngineController. If camera permission is already held, it starts scanning at
 * once. Preview starts only after a camera callback marks the camera ready. It binds to a texture
 * view, or to a surface view when the Skia GL renderer is detected. A decoded result pauses
 * recognition and sets resultPending, and deliverScanResult then reports the text to an H5 or Weex
 * caller, finishes, navigates, offers an external browser or resumes scanning. resumeState,
 * scanStarted, resultPending and pictureScanning are shared by lifecycle methods, camera and
 * engine callbacks and the picture worker, and together decide whether recognition may resume.
 */
package com.taobao.global.scanqrcode.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.e_2;
import com.alipay.mobile.bqcscanservice.f_2;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.taobao.global.scanqrcode.bridge.ScanQRCodeWVPlugin;
import com.taobao.global.scanqrcode.bridge.ScanQRCodeWeeXModule;
import com.taobao.global.scanqrcode.widget.APTextureView;
import com.taobao.global.scanqrcode.widget.ScanType;
import com.taobao.global.scanqrcode.widget.ViewFinder;
import com.taobao.tmoversea.android.R;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.tmall.falsework.servicehub.ServiceHub;
import com.tmall.falsework.ui.dialog.AlertDialogFragment;
import com.tmall.falsework.ui.dialog.ConfirmDialogFragment;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import mtopsdk.common.util.StringUtils;
import app.page.TrackedActivity;
import scan.engine.ScanEngineController;
import app.util2.MediaUtil;
import scan.util.PermissionUtil2;
import scan.util.SafeUtils;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import traffic.active.TrafficSdk;
import g.r.j.url.check.UrlCheck;
import app.web.bridge.WebBridgeInvoker;
import app.threads.Threads;
import app.platform.PlatformInfo;
import app.log.Logger;
import ui.widget.menu.MenuInteractionListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reached through the /scan/qrcode route, and passed as the EngineParamProvider to
 * ScanEngineController.initialize in startScan.
 */
@Route(path = "/scan/qrcode")
public class ScanActivity extends TrackedActivity implements ScanEngineController.EngineParamProvider {

    /**
     * Both request codes are matched in onRequestPermissionsResult; 1001 starts scanning and 2001
     * opens the gallery picker.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1001;
    private static final int REQUEST_STORAGE_PERMISSION = 2001;

    private static final String LOG_TAG = "ScanActivity";
    /**
     * Module tag for every message that bqcLogger forwards to Logger.
     */
    private static final String moduleName = "ScanQRCode";

    private NavToolbar toolbar;

    /**
     * Set true only by cameraCallback.b on the UI thread; until then startCameraPreview returns
     * without doing anything.
     */
    private boolean cameraReady = false;
    private ScanType scanType = ScanType.SCAN_MA;
    private BQCCameraParam.MaEngineType engineType = BQCCameraParam.MaEngineType.DEFAULT;
    private APTextureView textureView;
    private ViewFinder viewFinder;
    private Rect scanRect;

    ///////////////////scan engine///////////////////
    private com.alipay.mobile.bqcscanservice.d_2 cameraController;
    private f_2 scanService;
    private ScanEngineController scanHelper;
    /**
     * Stays -1 until the first cameraCallback.b arrives; onPause hands the latest value to
     * cameraController.w.
     */
    private long frameTimestamp = -1;
    /**
     * True only when camera permission was already granted in onCreate; it gates stopScanning in
     * onPause and the restart in onResume.
     */
    private boolean autoStartScan = false;
    /**
     * Cleared in onPause so that onResume knows it must call startScan again.
     */
    private boolean scanStarted = false;
    /**
     * 0 before the first resume, 1 after onResume and -1 after onPause; camera callbacks e, h, i
     * and k do nothing while it is -1.
     */
    private int resumeState = 0;
    /**
     * Set when a live result is decoded and cleared by restartPreview or openResultUri; while
     * true, switchScanType and onResume do not resume recognition.
     */
    private boolean resultPending = false;
    /**
     * Built on the thread that constructs the activity, so posted runnables run there; results
     * from the engine and picture worker reach the UI this way.
     */
    private Handler mainHandler = new Handler();
    /**
     * True while a gallery image is being decoded on the worker pool; applyScanParams and
     * switchScanType skip resuming the live engine meanwhile.
     */
    private boolean pictureScanning;

    /**
     * Read from the "closejumpAbility" extra; when true, allowed URLs are not dispatched and
     * scanning simply resumes.
     */
    private boolean closeJumpAbility;
    ////////////////////////////////////////////////////
    // Whether only one-time callback is necessary
    private boolean callbackOnce;
    /**
     * Selects which bridge receives callbackSuccess in deliverScanResult; 0 calls neither.
     */
    private int sourceType; // 0: native, 1: h5, 2: weex

    /**
     * Decided once in onCreate from isSkiaGlUsed; chooses SurfaceView over APTextureView and is
     * also passed to the scan service as "scan_use_new_surface".
     */
    private boolean useNewSurface = false;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /////////////////////////////////////////////////////
    // Return true if Skia/GL renderer is used.
    private static boolean isSkiaGlUsed() {
        // Before Android O it returns false without reading the property.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        String value = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection; any reflective
            // failure is logged and value stays null, which yields false.
            Class<?> propClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propClass.getMethod("get", String.class);
            value = (String) getMethod.invoke(null, "debug.hwui.renderer");
        } catch (IllegalAccessException e) {
            Log.e("skiaGlUsedDetect", "IllegalAccessException error");
        } catch (InvocationTargetException e) {
            Log.e("skiaGlUsedDetect", "InvocationTargetException error");
        } catch (ClassNotFoundException e) {
            Log.e("skiaGlUsedDetect", "ClassNotFoundException error");
        } catch (NoSuchMethodException e) {
            Log.e("skiaGlUsedDetect", "NoSuchMethodException error");
        }
        // True only when the property reads exactly "skiagl".
        return !TextUtils.isEmpty(value) && TextUtils.equals(value, "skiagl");
    }

    /////////////////////////////////////////////////////
    private void startScan() {
        // Order matters: the camera callback is registered first, then the controller is
        // initialized with this activity as provider, then parameters are applied. Exceptions
        // thrown here are caught by the callers in onCreate, onResume and
        // onRequestPermissionsResult.
        this.cameraController.q(PlatformInfo.getContext(), cameraCallback);
        this.scanHelper.initialize(this, this);
        this.applyScanParams();
        this.viewFinder.startRayAnimation();
    }

    private void openGalleryPicker() {
        // Request code 1 is the one onActivityResult checks for before decoding the picked image.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    private void startCameraPreview() {
        // Called from cameraCallback.b, surfaceCreated and initView; both readiness conditions
        // must hold, so whichever of them happens last actually starts the preview.
        if (!useNewSurface) {
            if (textureView == null || cameraReady == false) {
                return;
            }

            scanService.c(textureView);
            cameraController.t();

            // The helper may have been dropped, so it is recreated and reattached before
            // recognition starts.
            if (scanHelper == null) {
                scanHelper = new ScanEngineController();
                scanHelper.attachEngine(scanService);
            }
            scanHelper.startRecognition();
            // Passing true forces the engine to restart even when the scan type has not changed.
            switchScanType(scanType, engineType, true);
        } else {
            if (!cameraReady || surfaceHolder == null) {
                return;
            }

            // In the surface path the helper is ensured before the view is bound, unlike the
            // texture path above.
            if (scanHelper == null) {
                scanHelper = new ScanEngineController();
                scanHelper.attachEngine(scanService);
            }
            scanService.j(surfaceView);
            cameraController.t();
            scanHelper.startRecognition();
            switchScanType(scanType, engineType, true);
        }
    }

    private void registerScanCallback() {
        // Routes the service's log output through bqcLogger; skipped if the service was not built.
        if (scanService != null) {
            scanService.b(bqcLogger);
        }
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the gallery pick with request code 1, RESULT_OK and non-null data is handled; any
        // other result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            final Uri uri = data.getData();
            // Decoding runs on the computation pool, and both outcomes are posted back through
            // mainHandler so the dialogs and navigation run on the UI thread.
            Threads.computationPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Raised around the decode so the live engine is not resumed by
                    // applyScanParams or switchScanType while the picture is processed.
                    pictureScanning = true;
                    Bitmap bitmap = MediaUtil.loadBitmapFromStream(ScanActivity.this, uri);
                    MaScanResult mResult = new MaPictureEngineServiceImpl().process(bitmap);
                    pictureScanning = false;
                    // A null result means no code was found in the image and shows the
                    // invalid-code dialog.
                    if (mResult != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverScanResult(mResult.text);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showInvalidDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    private static boolean handleWeexDebugUri(Uri uri) {
        // Has an effect only in debug builds; release builds always return false.
        if (!PlatformInfo.isDebug()) {
            return false;
        }

        // A non-empty _wx_devtool parameter points Weex at that remote debug proxy and reloads the
        // engine; returning true makes deliverScanResult finish the activity.
        String weexUrl = uri.getQueryParameter("_wx_devtool");
        if (!StringUtils.isEmpty(weexUrl)) {
            WXEnvironment.sRemoteDebugProxyUrl = weexUrl;
            WXEnvironment.sDebugServerConnectable = true;
            WXSDKEngine.reload();
            return true;
        }
        return false;
    }

    /**
     * Maps the on-screen ray view into preview coordinates, pads it by 5% per side, clamps it,
     * rounds to multiples of 4 and makes it square; a null camera, a missing preview size or any
     * exception yields null. The returned right and bottom fields carry extents, not far edges.
     */
    private Rect computeScanRect(Camera camera, int width, int height) {
        if (camera == null) {
            return null;
        }

        int[] locationOnScreen = new int[2];
        this.viewFinder.ray.getLocationOnScreen(locationOnScreen);

        int left = locationOnScreen[0];
        int top = locationOnScreen[1];
        int right = locationOnScreen[0] + this.viewFinder.ray.getWidth();
        int bottom = locationOnScreen[1] + this.viewFinder.ray.getHeight();
        Rect rawViewRect = new Rect(left, top, right, bottom);

        try {
            Camera.Parameters parameters = camera.getParameters();

            // preview size
            Camera.Size size = parameters.getPreviewSize();
            if (size == null) {
                return null;
            }

            // The axes are crossed: the view width is scaled against the preview height and the
            // view height against the preview width. Example: a 1920x1080 preview on a 1080x1920
            // view gives both ratios 1.0.
            double preRatioWidth = size.height / (double)width;
            double preRatioHeight = size.width / (double)height;

            // add padding
            int paddingX = (int) (this.viewFinder.ray.getWidth() * 0.05);
            int paddingY = (int) (this.viewFinder.ray.getHeight() * 0.05);

            int paddingViewLeft = rawViewRect.left - paddingX;
            int paddingViewTop = rawViewRect.top - paddingY;
            int paddingViewRight = rawViewRect.right + paddingX;
            int paddingViewBottom = rawViewRect.bottom + paddingY;

            // View top and bottom become the rect's left and right, and view left and right become
            // its top and bottom. With the example this gives left 570, top 210, right 1230,
            // bottom 870.
            Rect paddingViewRect = new Rect((int) (preRatioHeight * paddingViewTop),
                (int) (preRatioWidth * paddingViewLeft),
                (int) (preRatioHeight * paddingViewBottom),
                (int) (preRatioWidth * paddingViewRight));

            // check left
            int tempLeft = paddingViewRect.left;
            if (paddingViewRect.left < 0) {
                tempLeft = 0;
            }

            int tempTop = paddingViewRect.top;
            if (paddingViewRect.top < 0) {
                tempTop = 0;
            }
            // check width
            int tempRight = paddingViewRect.width();
            if (paddingViewRect.width() > size.width) {
                tempRight = size.width;
            }
            // check height
            int tempBottom = paddingViewRect.height();
            if (paddingViewRect.height() > size.height) {
                tempBottom = size.height;
            }
            Rect checkScanRect = new Rect(tempLeft, tempTop, tempRight, tempBottom);

            // make left,top is the multiple of 4
            int topMatch = (checkScanRect.left / 4) * 4;
            int leftMatch = (checkScanRect.top / 4) * 4;
            int widthMatch = (checkScanRect.right / 4) * 4;
            int heightMatch = (checkScanRect.bottom / 4) * 4;
            Rect multipleScanRect = new Rect(topMatch, leftMatch, widthMatch, heightMatch);

            // make square scan rect
            int biggerEdge = Math.max(multipleScanRect.right, multipleScanRect.bottom);
            int smallerEdge = Math.abs(multipleScanRect.right - multipleScanRect.bottom);
            int edge0to5 = smallerEdge / 8;
            int multipleEdge = edge0to5 * 4;

            Rect scanRect;
            if (multipleScanRect.right > multipleScanRect.bottom) {
                scanRect = new Rect(multipleScanRect.left, multipleScanRect.top - multipleEdge, biggerEdge, biggerEdge);
            } else {
                scanRect = new Rect(multipleScanRect.left - multipleEdge, multipleScanRect.top, biggerEdge, biggerEdge);
            }

            e_2.a(LOG_TAG, "getScanRect(left:" + scanRect.left + ", top:" + scanRect.top + ", right:" + scanRect.right + ", bottom:" + scanRect.bottom);
            return scanRect;
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, Object> buildScanParams() {
        // A fresh map is built on each call, so applyScanParams can add keys without affecting
        // later calls.
        Map<String, Object> params = new HashMap<>();
        params.put("support_picture_size", "no");
        params.put("enable_compatible", "no");
        params.put("merge_camera_param", ",,,,yes,,yes,c_picture,,");
        return params;
    }

    /**
     * Camera event listener registered in startScan through cameraController.q. Its callbacks
     * change activity state and show UI only via runOnUiThread.
     */
    private final com.alipay.mobile.bqcscanservice.a_2 cameraCallback = new com.alipay.mobile.bqcscanservice.a_2() {
        @Override
        public void a() {
        }

        @Override
        public void b(final long timestamp) {
            // Ignored once the activity is finishing; otherwise it records the timestamp and marks
            // the camera ready on the UI thread, then tries to start the preview.
            if (isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    frameTimestamp = timestamp;
                    cameraReady = true;
                    startCameraPreview();
                }
            });
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
        }

        @Override
        public void e() {
            // Returns early while paused and has no other effect.
            if (resumeState == -1) {
                return;
            }
        }

        @Override
        public void f() {
        }

        @Override
        public void g() {
        }

        @Override
        public void h() {
            // Unless paused, calls cameraController.t again, but only when the scan service
            // exists.
            if (resumeState == -1) {
                return;
            }

            if (scanService != null) {
                cameraController.t();
            }
        }

        @Override
        public void i(BQCScanError error) {
            Log.e(LOG_TAG, "onError()");
            // While paused or finishing the error is dropped; otherwise it shows a dialog whose OK
            // button finishes the activity.
            if (resumeState == -1) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(getString(R.string.scan_camera_open_error));
                }
            });
        }

        @Override
        public void j() {
        }

        @Override
        public void k() {
            // Unless paused or finishing, recomputes and applies the scan rectangle on the UI
            // thread.
            if (resumeState == -1) {
                return;
            }

            if (isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePreviewRect();
                }
            });
        }

        @Override
        public void l() {
        }

        @Override
        public void m() {
        }

        @Override
        public void n(boolean b, long l) {
        }
    };

    private void updatePreviewRect() {
        // The dimensions come from whichever preview view is active.
        int width = 0, height = 0;
        if (!useNewSurface) {
            width = textureView.getWidth();
            height = textureView.getHeight();
        } else {
            width = surfaceView.getWidth();
            height = surfaceView.getHeight();
        }
        // Computed once and cached; a null result is retried on the next call because the field
        // stays null.
        if (scanRect == null) {
            scanRect = computeScanRect(scanService.a(), width, height);
        }
        scanService.o(scanRect);
    }

    /**
     * Go to the implicit intent to resolve external URI.
     */
    private void openExternalUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // If the URL cannot be parsed, scanning is restarted through startScan and no viewer is
        // launched.
        try {
            intent.setData(Uri.parse(url));
        } catch (Throwable t) {
            startScan();
            return;
        }
        // Check whether resolver exists
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        restartPreview();
    }

    private void stopScanning() {
        // Called only from onPause, and only when autoStartScan is set.
        cameraController.l();
        scanHelper.pauseRecognition();
        viewFinder.stopRayAnimation();
    }

    private void restartPreview() {
        // resultPending is cleared only together with resuming an existing helper; the ray
        // animation restarts in every case.
        if (scanHelper != null) {
            scanHelper.resumeRecognition();
            resultPending = false;
        }
        this.viewFinder.startRayAnimation();
    }

    private void initToolBar() {
        NavToolbar.Builder builder = new NavToolbar.Builder();
        builder.setListener(new MenuInteractionListener() {
            // The navigation button records a click and finishes; returning true marks the press
            // as handled.
            @Override
            public boolean onItemPressed(View v) {
                MessageTrackUtils.trackClick(PAGE_NAME, MessageTrackUtils.buildControlName(PAGE_NAME, "scan_back"));
                finish();
                return true;
            }

            @Override
            public boolean onItemReleased(View v) {
                return false;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        toolbar = builder.findToolbar(this, R.id.toolbar);
        toolbar.setTitle(getString(R.string.scan_title));
    }

    private void initView() {
        // The surface path starts the preview from surfaceCreated, and the holder is cleared when
        // the surface is destroyed so startCameraPreview waits for a new one.
        if (useNewSurface) {
            surfaceView = (SurfaceView) findViewById(R.id.scan_surface_view);
            surfaceView.setVisibility(View.VISIBLE);

            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    startCameraPreview();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                }
            });
        } else {
            textureView = (APTextureView) findViewById(R.id.scan_texture_view);
            textureView.setVisibility(View.VISIBLE);
        }
        // Runs during onCreate, before any camera callback, so it normally returns early because
        // cameraReady is still false.
        startCameraPreview();

        findViewById(R.id.choose_picture).setOnClickListener(v -> {
            MessageTrackUtils.trackClick(PAGE_NAME, MessageTrackUtils.buildControlName(PAGE_NAME, "ablum"));
            // The picker opens here only when storage permission is already held; otherwise it
            // opens from onRequestPermissionsResult when request code 2001 is granted.
            if (PermissionUtil2.checkStoragePermission(this)) {
                openGalleryPicker();
            }
        });

        viewFinder = (ViewFinder) findViewById(R.id.scan_viewfinder);
        initToolBar();
    }

    private void deliverScanResult(String mUrl) {
        // 判断扫码来自weex还是H5
        Log.i(LOG_TAG, "onResultMa url: " + mUrl);
        // Bridge callers receive the raw text before any validation or normalization.
        if (sourceType == 1) {
            ScanQRCodeWVPlugin.callbackSuccess(mUrl);
        } else if (sourceType == 2) {
            ScanQRCodeWeeXModule.callbackSuccess(mUrl);
        }

        // One-shot callers stop here; the text is neither validated nor opened.
        if (callbackOnce) {
            finish();
            return;
        }

        if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("www.")) {
            mUrl = String.format("https://%s", mUrl);
        }
        // Text without a letters-only scheme followed by "://" and no whitespace, such as "hello
        // world", is rejected with the invalid dialog.
        if (!Pattern.matches("[a-zA-Z]+://[^\\s]*", mUrl)) {
            showInvalidDialog();
            return;
        }

        final String url = mUrl;
        UrlCheck urlCheck = ServiceHub.getService(UrlCheck.class);
        // Allowed URLs may navigate inside the app. Other web URLs get an external-browser prompt,
        // and anything else just resumes scanning.
        if (urlCheck.isAllowed(url)) {
            Uri uri = Uri.parse(url);
            if (handleWeexDebugUri(uri)) {
                finish();
                return;
            }
            if (!closeJumpAbility) {
                // 验证链接是否被refer命中，命中则进行refer页面跳转
                TrafficSdk.getInstance().dispatchReferrer(this, url, new ResultUriCallback(this, uri));
            } else {
                restartPreview();
            }
        } else if (SafeUtils.isWebUrl(url)) {
            showExternalUrlDialog(url);
        } else {
            restartPreview();
        }
    }

    /**
     * Callback wrapper that forwards the referrer result to {@link ScanActivity#openResultUri}.
     */
    private static class ResultUriCallback implements WebBridgeInvoker.WebBridgeCallback {
        private final WeakReference<ScanActivity> activityRef;
        private final Uri uri;

        ResultUriCallback(ScanActivity activity, Uri uri) {
            activityRef = new WeakReference<>(activity);
            this.uri = uri;
        }

        @Override
        public void onSuccess(String refUrl) {
            ScanActivity activity = activityRef.get();
            if (activity != null) {
                activity.openResultUri(Uri.parse(refUrl));
            }
        }

        @Override
        public void onFailure(String refUrl) {
            ScanActivity activity = activityRef.get();
            if (activity != null) {
                activity.openResultUri(uri);
            }
        }
    }

    /**
     * Clearing resultPending after navigating lets onResume restart scanning when the user
     * returns.
     */
    void openResultUri(Uri result) {
        MessageTrackUtils.navigate(this, result, MessageTrackUtils.buildControlName(PAGE_NAME, ""));
        resultPending = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        Intent intent = getIntent();
        // These extras control whether allowed URLs are opened, whether the activity ends after
        // the first result, and which bridge gets the result.
        closeJumpAbility = intent.getBooleanExtra("closejumpAbility", false);
        callbackOnce = intent.getBooleanExtra("onceCallback", false);
        sourceType = intent.getIntExtra("fromWhere", 0);

        // Must be decided before the service flags are built and before initView picks a view.
        useNewSurface = isSkiaGlUsed();

        scanService = new com.alipay.mobile.bqcscanservice.i.c_2();
        scanService.m(null);

        Map<String, String> extra = new HashMap<String, String>(1);
        extra.put("scan_use_new_surface", useNewSurface ? "yes" : "no");
        scanService.h(extra);

        // The camera controller comes from the service just configured, and the helper is attached
        // to that same service.
        cameraController = scanService.p();
        scanHelper = new ScanEngineController();
        scanHelper.attachEngine(scanService);

        registerScanCallback();
        initView();

        // Without permission nothing is started here; scanning begins from
        // onRequestPermissionsResult once it is granted.
        if (PermissionUtil2.checkCameraPermission(this)) {
            autoStartScan = true;
            scanStarted = true;
            try {
                startScan();
            } catch (Exception e) {
                Logger.exception("ScanQRCode", "ScanActivity", e);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service callback is cleared before the helper releases its resources and quits its
        // thread.
        if (scanService != null) {
            scanService.f(null);
        }
        if (scanHelper != null) {
            scanHelper.releaseResources();
            scanHelper.quitThread();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set first so that camera callbacks arriving after the pause are ignored.
        resumeState = -1;
        scanStarted = false;

        if (autoStartScan) {
            stopScanning();
        }

        if (scanService != null && cameraController != null) {
            cameraController.w(frameTimestamp);
        }

        if (scanHelper != null) {
            scanHelper.resetState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty grantResults array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanStarted = true;
                    try {
                        startScan();
                    } catch (Exception e) {
                        Logger.errorWithCause("ScanQRCode", "ScanActivity", "Failed to start scan", e);
                    }
                } else {
                    PermissionUtil2.showPermissionDialog(this, getString(R.string.scan_permissioncontent));
                }
                break;
            case REQUEST_STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                } else {
                    AlertDialogFragment dialog = new AlertDialogFragment();
                    dialog.setTitle(getString(R.string.scan_permission));
                    dialog.setInfo(getString(R.string.scan_image_search_ablum_permission_deny_reminder_second));
                    dialog.setButtonText(getString(R.string.scan_alert_ok));
                    // The positive button is recolored once the dialog is showing, because only
                    // then does the button exist.
                    dialog.setOnShowListener(dialog1 -> {
                        ((androidx.appcompat.app.AlertDialog)dialog1).getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(androidx.core.content.ContextCompat.getColor(PlatformInfo.getContext(), R.color.scan_alert_positive_color));
                    });
                    dialog.safeShow(this, "storagePermission");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 1;
        // Recreates the helper if needed so later preview and engine calls have one attached to
        // the service.
        if (scanHelper == null) {
            scanHelper = new ScanEngineController();
            scanHelper.attachEngine(scanService);
        }
        // Restarts only when scanning stopped in onPause, no result is waiting to be handled, and
        // permission was granted at creation.
        if (!scanStarted && !resultPending && autoStartScan) {
            try {
                startScan();
            } catch (Exception e) {
                Logger.errorWithCause("ScanQRCode", "ScanActivity", "Failed to start scan", e);
            }
        }
        MessageTrackUtils.trackPageAppear(PAGE_NAME, MessageTrackUtils.buildControlName(PAGE_NAME, "scan_qr_code"));
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    void applyScanParams() {
        Map<String, Object> params = buildScanParams();
        // Enable frame callback
        params.put("key_support_frame_callback", "yes");
        cameraController.m(params);
        // scanService.g(true) is skipped while a gallery image is being decoded.
        if (!pictureScanning) {
            scanService.g(true);
        }
    }

    @Override
    public com.alipay.mobile.bqcscanservice.b_2.a_2 createEngineParams(ScanType scanType) {
        // Only SCAN_MA gets a result callback; any other type gets null.
        class ScanResultCallback implements MaScanCallback, IOnMaSDKDecodeInfo {
            @Override
            public void onResultMa(final MultiMaScanResult mResult) {
                // pause scan engine so only one scan result is delivered
                resultPending = true;
                if (scanHelper != null) {
                    scanHelper.pauseRecognition();
                    scanHelper.playBeepSound();
                }

                // Only the first result's text is delivered, on the UI thread through mainHandler.
                if (mResult.maScanResults != null && mResult.maScanResults.length > 0) {
                    final String mUrl = mResult.maScanResults[0].text;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliverScanResult(mUrl);
                        }
                    });
                }
            }

            /**
             * The metric callbacks below are required by the interface and ignore their values.
             */
            @Override
            public void onGetMaProportion(float proportion) {
            }

            @Override
            public void onGetMaProportionAndSource(float proportion, int source) {
            }

            @Override
            public void onGetWhetherFrameBlur(float f1, float f2, boolean blurred) {
            }

            @Override
            public void onGetAvgGray(int avgGrayInt) {
            }

            @Override
            public void onGetRecognizeStage(int stage) {
            }
        }


        if (scanType == ScanType.SCAN_MA) {
            return new ScanResultCallback();
        } else {
            return null;
        }
    }

    public void switchScanType(ScanType scanType, BQCCameraParam.MaEngineType engineType,
        boolean isScanStarted) {
        // Acts when a start is forced or the type actually changes; a repeated call with the same
        // type and false does nothing.
        if (scanService != null && (isScanStarted || this.scanType != scanType)) {
            scanHelper.pauseRecognition();
            this.scanType = scanType;
            this.engineType = engineType;
            scanHelper.startEngine(scanType, engineType);
            // The engine is restarted, but recognition resumes only when no picture decode or
            // pending result holds it paused.
            if (!pictureScanning && !resultPending) {
                scanHelper.resumeRecognition();
            }
        }
    }

    private void showErrorDialog(String title) {
        new AlertDialog.Builder(this)
            .setMessage(title)
            .setPositiveButton(getString(R.string.scan_alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closing this dialog ends the activity, since no camera is available to scan
                    // with.
                    finish();
                }
            })
            .show();
    }

    private void showExternalUrlDialog(final String url) {
        // Normalized once, before the dialog is shown, so the open action uses the same value.
        final String normalizedUrl = SafeUtils.normalizeUrl(url);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.scan_warning));
        dialog.setMessage(getString(R.string.scan_external_url_tip));
        dialog.setPositiveBtnText(getString(R.string.scan_openinbrowser));
        dialog.setPositiveClickListener(v -> {
            MessageTrackUtils.trackClick(PAGE_NAME, MessageTrackUtils.buildControlName(PAGE_NAME, "scan_open_other"));
            // openExternalUrl resumes recognition itself, whether or not a viewer was found.
            openExternalUrl(normalizedUrl);
        });
        dialog.setNegativeBtnText(getString(R.string.scan_cancelbutton));
        dialog.setNegativeClickListener(v -> {
            MessageTrackUtils.trackClick(PAGE_NAME, MessageTrackUtils.buildControlName(PAGE_NAME, "scan_quit_other"));
            restartPreview();
        });
        dialog.setOnShowListener(dialog1 -> {
            androidx.appcompat.app.AlertDialog my = (androidx.appcompat.app.AlertDialog)dialog1;
            my.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(androidx.core.content.ContextCompat.getColor(PlatformInfo.getContext(), R.color.scan_alert_positive_color));
            my.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(androidx.core.content.ContextCompat.getColor(PlatformInfo.getContext(), R.color.scan_alert_negative_color));
        });
        dialog.safeShow(this, "externalUrl");
    }

    private void showInvalidDialog() {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setInfo(getString(R.string.scan_invalid));
        dialog.setTitle(getString(R.string.scan_invalid_title));
        dialog.setButtonText(getString(R.string.scan_alert_ok));
        // The dialog cannot be cancelled, so it is closed through its button, which resumes
        // recognition.
        dialog.setCancelable(false);
        dialog.setOnClickListener(v -> {
            MessageTrackUtils.trackClick(PAGE_NAME, MessageTrackUtils.buildControlName(PAGE_NAME, "scan_again"));
            restartPreview();
        });
        dialog.safeShow(this, "InvalidDialog");
    }

    /**
     * Used as the tracking page name and returned by getPageName.
     */
    private static final String PAGE_NAME = "home-page-scan";

    /**
     * Forwards each service log level to Logger under moduleName. The version that takes a
     * Throwable is logged at debug level.
     */
    private static e_2.a_2 bqcLogger = new e_2.a_2() {
        @Override
        public boolean b() {
            return false;
        }

        @Override
        public void w(String tag, String message) {
            Logger.warn(moduleName, "ScanActivity", tag, message);
        }

        @Override
        public void a(String tag, String message, Throwable t) {
            Logger.debug(moduleName, "ScanActivity", tag, message, t);
        }

        @Override
        public void d(String tag, String message) {
            Logger.debug(moduleName, "ScanActivity", tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Logger.error(moduleName, "ScanActivity", tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Logger.info(moduleName, "ScanActivity", tag, message);
        }
    };
}
