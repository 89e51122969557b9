/*
 * Drives the camera capture screen: it turns preview frames into brightness hints and, when
 * real-time detection is on and the phone is still, into object detection, and it turns shutter
 * taps, detected-part taps, album taps and album-preview picks into search requests. Two flags
 * gate the work: resumed follows onResume and onPause, and visible follows close and hideControls.
 * Detection starts in resumeDetection and stops in pauseDetection, and each flag change calls
 * these only while the other flag is set. A shot goes through takePhoto or takePhotoWithDetector,
 * then either the too-dark dialog or savePhoto, which saves the image and opens results through
 * openSearchResult. Motion events clear deviceStable and the cached detection region, so the next
 * shot is a plain full shot.
 */
package app.photosearch.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.feimagesearch.JNIBridge;
import com.cyrarex.feimagesearch.config.bean.SwitchConfig;
import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.AlbumImageVO;
import com.cyrarex.feimagesearch.imagesearchsdk.component.preview.PreviewManager;
import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.cyrarex.feimagesearch.result.IrpPresenter;
import com.cyrarex.feimagesearch.ui.DetectView;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import lib.imagesearch.core.util.TransitionHelper;
import app.imagesearch.config.ConfigModel2;
import app.imagesearch.detect.DetectResult;
import app.imagesearch.detect.DetectResultManager;
import app.camera.capture.CameraController;
import app.camera.capture.CameraCallbacks;
import app.camera.capture.CaptureCallback;
import app.capture.header.BannerComponent;
import app.capture.header.CaptureHeaderComponent;
import app.capture.header.GuideTipView;
import app.capture.header.HeaderControl;
import app.photosearch.capture.motion.MotionDetector;
import app.photosearch.capture.motion.MotionListener;
import app.capture.detect.CaptureDetector;
import app.capture.detect.CaptureHolder;
import app.scan.constants.ScanPageKeys;
import app.preview.task.PreviewListenerAdapter;
import app.util2.DisplayUtil2;
import app.util2.MediaUtil;
import app.util2.PreferenceUtil;
import app.util2.ToastHelper;
import lib.imagesearch.core.params.AlbumIntentBuilder;
import lib.imagesearch.core.params.SearchArgs;
import lib.imagesearch.core.params.SearchRequest;
import app.photosearch.result.SearchTimer;
import lib.imagesearch.core.util.CameraTask;
import lib.imagesearch.core.util.DensityUtils;
import lib.imagesearch.core.util.FileSaver;
import lib.imagesearch.core.util.ViewUtils2;
import app.hybrid2.WeexLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureComponent implements HeaderControl, View.OnClickListener,
        CameraCallbacks.PreviewCallbackListener, DetectResultManager.DetectResultListener,
        MotionListener, DetectView.ClickCallback{

    /**
     * Upper bound for the mean frame value from JNIBridge; a mean above 0 and at most this shows
     * the flash hint.
     */
    private static final float DARK_THRESHOLD = 0.1F;
    private static final String TAG = "CaptureComponent";

    /**
     * Read on every preview frame to decide whether the frame goes to detectFrame; reloaded from
     * config in each resumeDetection.
     */
    public volatile boolean realTimeEnabled = false;

    public Activity activity;
    public CameraController searchController;

    public final SearchArgs searchContext;
    public final CaptureHeaderComponent frameDetector;
    public final DetectResultManager scanController;
    public final GuideTipView paiSwitcher;
    public final CaptureHolder detectorHolder;

    public FrameLayout captureLayerContainer;
    public WeexLoader captureOverlay;
    public ImageView snapshotView;
    public View albumBtnLayout;
    public View allFindLayout;
    public View allFindBtn;
    public TextView allFindTitle;
    public View allFindHot;
    public TUrlImageView allFindBtnImg;
    public BannerComponent bannerComponent;

    public Handler handler = new Handler();

    /**
     * The detector reports through onStill and onMotion, which set and clear deviceStable;
     * detectFrame skips frames while deviceStable is false.
     */
    public MotionDetector motionMonitor;
    public boolean deviceStable;

    /**
     * frameCount counts ready frames between brightness checks; previewWidth and previewHeight
     * keep the last preview size, which detectFrame and takePhotoWithDetector pass along with
     * frame bytes, so they must match those bytes.
     */
    public int frameCount;
    public int previewWidth;
    public int previewHeight;

    /**
     * resumed and visible together make isCaptureReady; while processing is set, detectFrame drops
     * frames; captureDetectMode picks CAPTURE_DETECT over TAKE as the photo source in savePhoto.
     */
    public volatile boolean resumed = false;
    public volatile boolean visible = false;
    public volatile boolean processing = false;
    public boolean captureDetectMode = false;

    /**
     * The views are looked up first because initSensors reads allFindHot, which initAllFindViews
     * assigns; the activity layout must already hold every id used here.
     */
    public CaptureComponent(Activity activity, CameraController searchController, SearchArgs searchContext,
                            CaptureHeaderComponent frameDetector,
                            DetectResultManager scanController, GuideTipView paiSwitcher,
                            CaptureHolder detectorHolder) {
        this.activity = activity;
        this.searchController = searchController;
        this.searchContext = searchContext;
        this.frameDetector = frameDetector;
        this.scanController = scanController;
        this.paiSwitcher = paiSwitcher;
        this.detectorHolder = detectorHolder;

        initViews();
        initSensors();
        initBanner();
    }

    public final void initViews() {
        captureLayerContainer = activity.findViewById(R.id.captureLayerContainer);
        // The overlay renders into captureLayerContainer with from=capture as its only parameter.
        captureOverlay = new WeexLoader(activity, captureLayerContainer);
        Map<String, String> params = new HashMap<>();
        params.put("from", "capture");
        captureOverlay.render(ConfigModel2.getCaptureWxBanner(), params);

        albumBtnLayout = activity.findViewById(R.id.albumBtnLayout);
        activity.findViewById(R.id.albumBtnLayout).setOnClickListener(this);

        snapshotView = (ImageView) activity.findViewById(R.id.feis_capture_snapshot);

        initAllFindViews();
    }

    public final void showSnapshot(Bitmap bitmap) {
        if (snapshotView == null) {
            return;
        }
        snapshotView.setImageBitmap(bitmap);
        snapshotView.setVisibility(View.VISIBLE);
    }

    public final void hideSnapshot() {
        if (snapshotView != null && snapshotView.getVisibility() != View.GONE) {
            snapshotView.setImageBitmap(null);
            snapshotView.setVisibility(View.GONE);
        }
    }

    public void initSensors() {
        HotDotHelper.updateHotDot(activity, allFindHot);
        // The detector runs only between resumeDetection and pauseDetection.
        motionMonitor = new MotionDetector(activity, 300L, 3.5f);
        motionMonitor.addListener(this);
    }

    public final void initAllFindViews() {
        allFindLayout = activity.findViewById(R.id.allfindLayout);
        allFindBtn = activity.findViewById(R.id.allfindBtn);

        allFindTitle = (TextView) activity.findViewById(R.id.allFindTitle);
        allFindHot = allFindBtn.findViewById(R.id.allfindHot);
        allFindBtnImg = (TUrlImageView) allFindBtn.findViewById(R.id.allfindBtnImg);
        SwitchConfig gameSwitchConfig = ConfigModel2.getGameSwitchConfig();
        // When disabled, the layout is made INVISIBLE rather than GONE, so it keeps its space.
        if (ConfigModel2.isGameEnabled()) {
            allFindLayout.setVisibility(View.VISIBLE);
            allFindLayout.setOnClickListener(this);
            // The tag stores the configured url, which onClick opens.
            allFindLayout.setTag(gameSwitchConfig.url);
            allFindTitle.setText(gameSwitchConfig.text);
            allFindLayout.setContentDescription(allFindTitle.getText());
            // Without a configured image URL, the bundled icon is shown.
            if (!TextUtils.isEmpty(gameSwitchConfig.image)) {
                allFindBtnImg.setImageUrl(gameSwitchConfig.image);
            } else {
                allFindBtnImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.is_allfind_icon));
            }
        }else {
            allFindLayout.setVisibility(View.INVISIBLE);
        }
    }


    public final void initBanner() {
        bannerComponent = new BannerComponent(activity.findViewById(R.id.activity_banner_stub), "activity_banner_v2", false);
    }

    /**
     * Reports not ready in every state; this class checks isCaptureReady itself.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    public boolean isCaptureReady() {
        return visible && resumed;
    }

    /**
     * Undoes resumeDetection. The capture detector is invalidated, detect results are cleared and
     * their view dismissed, and the camera state callback and motion sensing stop. Called from
     * onPause or hideControls, only while the other flag was still set.
     */
    public void pauseDetection() {
        detectorHolder.getCapture().invalid();
        scanController.setClickCallback(null);
        scanController.reset();
        scanController.dismiss();
        searchController.setStateCallback(null);
        motionMonitor.stop();
    }

    /**
     * Called when resumed and visible both become true. processing and captureDetectMode are reset
     * so state from an earlier session neither blocks detection nor mislabels the next photo.
     */
    public void resumeDetection() {
        realTimeEnabled = ConfigModel2.isUsingCloudDetect();
        processing = false;
        captureDetectMode = false;
        detectorHolder.getCapture().valid();
        scanController.setClickCallback(this);
        scanController.dismiss();
        searchController.setStateCallback(this);
        motionMonitor.start();
        if (bannerComponent != null && isCaptureReady()) {
            bannerComponent.show();
        }
    }

    public final void openAlbum() {
        AlbumIntentBuilder intentBuilder = new AlbumIntentBuilder(searchContext);
        Intent intent = intentBuilder.build();
        intent.setAction(Intent.ACTION_VIEW);
        // The album result returns to the activity with request code 997.
        activity.startActivityForResult(intent, 997);
        TransitionHelper.apply(activity, false, true);
    }

    /**
     * Transforms the full bitmap with MediaUtil and writes it to the search save path. On success
     * it caches the transformed bitmap in IrpPresenter, then opens results with source
     * CAPTURE_DETECT or TAKE according to captureDetectMode. Any exception leaves imgFilePath
     * null, which takes the failure branch with a toast.
     */
    public final void savePhoto(final Activity activity, Bitmap bitmap, final RectF detectRect) {
        String imgFilePath = null;
        Bitmap transformedBitmap = null;
        try {
            transformedBitmap = MediaUtil.transformFullBitmap(bitmap, 0, 1, 1, 1280, false);
            imgFilePath = FileSaver.saveBitmap(activity, transformedBitmap, SearchRequest.getSavePath(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(imgFilePath)) {
            CaptureTracker.trackEvent("save-fail", "save taken photo failed", "take");
            ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.feis_toast_take_photo_fail));
        } else {
            CaptureTracker.trackControlClick("take");
            IrpPresenter.cachedBitmap=transformedBitmap;
            openSearchResult(imgFilePath, 0,
                    captureDetectMode ? PhotoFrom.Values.CAPTURE_DETECT : PhotoFrom.Values.TAKE);
        }
        // Runs after both branches, so capture detection also runs when saving failed, with a null
        // path.
        reportPhotoSaved(imgFilePath, bitmap, detectRect);
        // The album copy is written whenever the transform succeeded, whether or not the file save
        // did.
        if(transformedBitmap!=null){
            MediaUtil.saveBitmapToAlbum(activity,activity.getResources().getString(R.string.imagesearch_album_name),transformedBitmap, Bitmap.CompressFormat.JPEG, 100);
        }
    }

    public final void showTooDarkDialog(final Bitmap bitmap, final Activity activity) {
        // Posting defers the dialog to handler's looper instead of building it inside the capture
        // callback.
        handler.post(new TooDarkPhotoTask(this, bitmap, activity));
    }

    public final void showAlbumPreview() {
        // Negative margin of 36dp, for example -108px at density 3, passed as the bottom margin of
        // the preview anchored to the album button.
        int marginBottom = -1 * DisplayUtil2.dpToPx(activity, 36.0F);
        PreviewManager.show(activity, albumBtnLayout, marginBottom, 0, PreviewManager.Direction.down, new PreviewListenerAdapter() {
            // Picking a preview image starts the same timers as a shot and searches with source
            // PREVIEW.
            @Override
            public void a(AlbumImageVO imgVO) {
                EventLogger.trackClick("photosearch", "PhotoClick", "pssource="+searchContext.getSource());
                SearchTimer.start("UtilInitImage");
                SearchTimer.start("Strike");
                CaptureTracker.trackControlClick("preview");
                openSearchResult(imgVO.imgFilePath, 0, PhotoFrom.Values.PREVIEW);
            }

            // Forwards to the adapter only while resumed, so an event arriving after onPause is
            // dropped.
            @Override
            public void c(AlbumImageVO imgVO) {
                if (isResumed(CaptureComponent.this)) {
                    EventLogger.trackClick("photosearch", "PhotoView", "pssource="+searchContext.getSource());
                    super.c(imgVO);
                }
            }
        });
    }

    /**
     * from must be non-null because equals is called on it. Only ALBUM logs the SelectedPhoto
     * click before the search starts.
     */
    public void openSearchResult(final String imagePath, int requestType, PhotoFrom from) {
        SearchRequest request = new SearchRequest(searchContext);
        request.setPhotoFrom(from);
        request.setRequestType(requestType);
        request.setImagePath(imagePath);
        if(from.equals(PhotoFrom.Values.ALBUM)){
            EventLogger.trackClick("photosearch","SelectedPhoto");
        }
        AppGlobals.startSearch(activity, request);
    }

    /**
     * Drops frames until the screen is ready, the phone is still and processing is clear. It then
     * hands the frame and the last preview size to the capture detector, which reports to
     * scanController.
     */
    public final void detectFrame(byte[] data, boolean isFront) {
        if (!isCaptureReady() || !deviceStable) {
            return;
        }

        if (processing) {
            return;
        }

        detectorHolder.getCapture().detectFrame(data, isFront, previewWidth, previewHeight,
                scanController, new CaptureDetector.DetectCallback2() {
            @Override
            public void onDetected(final RectF detectPart) {
                // The flag is stored before the tip is added, so the tip shows at most once for as
                // long as the preference is kept.
                if (!PreferenceUtil.getCommonBoolean(getActivity(CaptureComponent.this), "capture_real_time_tip_showed", false)) {   //show the real-time tip only once
                    PreferenceUtil.putCommonBoolean(getActivity(CaptureComponent.this), "capture_real_time_tip_showed", true);
                    FrameLayout detectParent = (FrameLayout) getScanController(CaptureComponent.this).getDetectView().getParent();
                    final ImageView realTimeTipLayout = new ImageView(getActivity(CaptureComponent.this));
                    final int width = DensityUtils.dp2px(205.0F);
                    final int height = DensityUtils.dp2px(47.0F);
                    FrameLayout.LayoutParams tooltipVlp = new FrameLayout.LayoutParams(width, height);
                    int initWidth = detectParent.getWidth();
                    int initHeight = detectParent.getHeight();
                    // detectPart is in fractions of the parent size. With a 1080x1920 parent and a
                    // part with left 0.1, right 0.3 and bottom 0.5, the centre x is 216 and top is
                    // 960; a 600px-wide tip gives leftMargin 216-300=-84, which is clamped to 0
                    // below.
                    float left = (detectPart.left + detectPart.width() / 2.0f) * initWidth, top = detectPart.bottom * initHeight;
                    tooltipVlp.leftMargin = (int) (left - width / 2);
                    tooltipVlp.topMargin = (int) top;

                    // Clamping keeps the tip inside the parent. When the parent is narrower than
                    // the tip, the upper-bound check runs last and decides the margin.
                    if (tooltipVlp.leftMargin < 0) {
                        tooltipVlp.leftMargin = 0;
                    }
                    if (tooltipVlp.leftMargin > initWidth - width) {
                        tooltipVlp.leftMargin = initWidth - width;
                    }
                    if (tooltipVlp.topMargin < 0) {
                        tooltipVlp.topMargin = 0;
                    }
                    if (tooltipVlp.topMargin > initHeight - height) {
                        tooltipVlp.topMargin = initHeight - height;
                    }
                    realTimeTipLayout.setScaleType(ImageView.ScaleType.FIT_XY);
                    realTimeTipLayout.setImageResource(R.drawable.feis_capture_real_time_tip);
                    detectParent.addView(realTimeTipLayout, tooltipVlp);
                    // Removed after 2000 ms through the tip view's own message queue.
                    realTimeTipLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils2.removeFromParent(realTimeTipLayout);
                        }
                    }, 2000L);
                }
            }
        });
    }

    /**
     * Makes the capture layer visible; a repeat call while visible does nothing. Detection starts
     * only if the host is also resumed, and the banner reloads on each real show.
     */
    @Override
    public void close() {
        if (visible) {
            return;
        }
        captureLayerContainer.setVisibility(View.VISIBLE);
        visible = true;
        if (resumed) {
            resumeDetection();
        }
        if (bannerComponent != null) {
            bannerComponent.reload();
        }
    }

    /**
     * Shifts x and y by the left and top of the detect view's parent, so DetectView hit-tests in
     * its parent's coordinates.
     */
    @Override
    public boolean isInside(float x, float y) {
        DetectView detectView = scanController.getDetectView();
        return detectView.onTouchAt(x-((View)detectView.getParent()).getLeft(),y-((View)detectView.getParent()).getTop());
    }

    /**
     * Logs the switch and hides paiSwitcher; no capture state changes.
     */
    @Override
    public void reset() {
        EventLogger.trackClick("photosearch", "SwitchToPai");
        paiSwitcher.hide();
    }

    /**
     * Shutter press: clears captureDetectMode so the shot is labeled TAKE, then captures through
     * onCaptureRequested.
     */
    @Override
    public void refresh() {
        EventLogger.trackClick("photosearch", "PhotoPress", "spm="+ ScanPageKeys.PHOTO_SEARCH_PAGE);
        captureDetectMode=false;
        onCaptureRequested();
    }

    /**
     * Mirror of close: it hides the layer, stops detection if resumed and hides the banner. A
     * repeat call while hidden does nothing.
     */
    @Override
    public void hideControls() {
        if (!visible) {
            return;
        }
        captureLayerContainer.setVisibility(View.GONE);
        visible = false;
        if (resumed) {
            this.pauseDetection();
        }
        if (bannerComponent != null) {
            bannerComponent.hide(false);
        }
    }

    @Override
    public void show() {
        if (bannerComponent != null && isCaptureReady()) {
            bannerComponent.show();
        }
    }

    @Override
    public void onResultsReady(List<DetectResult.DetectPart> boxes, DetectResult.DetectPart target) {

    }

    /**
     * Tapping the main detected part sets captureDetectMode, so savePhoto labels the shot
     * CAPTURE_DETECT; onCaptureRequested then uses the cached region if one exists.
     */
    @Override
    public void onMainPartClick(DetectResult.DetectPart target) {
        captureDetectMode = true;
        EventLogger.trackCustom("captureDetectClicked");
        onCaptureRequested();
    }

    /**
     * Each ready frame updates the preview size, and the brightness hint is refreshed every 21
     * frames. Frames reach detectFrame only while realTimeEnabled is set.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera, boolean isFront) {
        if (frameDetector == null || data == null || camera == null) {
            return;
        }
        if (!isCaptureReady()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (size == null) {
            return;
        }
        // frameCount starts at 0 and grows after this check, so the first check runs on the 22nd
        // ready frame and later checks every 21 frames. Frames rejected above are not counted.
        if (frameCount > 20) {
            byte[] imgData = data;
            float value = JNIBridge.getMeanImgValue(imgData, size.width, size.height);
            // A mean of 0 or less goes to the else branch and hides the hint, like a bright frame.
            if (value > 0 && value <= DARK_THRESHOLD) {
                // View changes are queued on handler instead of being made inside the preview
                // callback.
                handler.post(new CameraTask() {
                    @Override
                    public void execute() {
                        CaptureComponent.this.frameDetector.showFlashHint();
                    }
                });
            } else {
                handler.post(new CameraTask() {
                    @Override
                    public void execute() {
                        CaptureComponent.this.frameDetector.hideFlashIfIdle();
                    }
                });
            }
            frameCount = 0;
        }
        frameCount++;
        // Stored even while real-time detection is off, because takePhotoWithDetector reads them
        // too.
        previewWidth = size.width;
        previewHeight = size.height;

        if (!realTimeEnabled) {
            return;
        }

        detectFrame(data, isFront);
    }

    @Override
    public void onStill() {
        // Logs only on the change from moving to still.
        if (!deviceStable) {
            Logger.debug(TAG, "Device STAND");
        }
        deviceStable = true;
    }

    @Override
    public void onMotion() {
        if (deviceStable) {
            Logger.debug(TAG, "Device MOVED");
        }
        deviceStable = false;
        // Motion invalidates the last detection: results are reset and IrpPresenter's cached
        // region and rects are cleared, so onCaptureRequested falls back to takePhoto(null).
        scanController.reset();
        IrpPresenter.cachedRegion = null;
        IrpPresenter.cachedSourceRect=null;
        IrpPresenter.cachedDetectRect=null;
    }

    @Override
    public void setParams(Map<String, String> initParams) {

    }

    /**
     * The game button opens the URL that initAllFindViews stored in its tag. It falls back to a
     * built-in default when the tag is not a non-empty String, then hides the hot dot for the
     * current config id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.albumBtnLayout) {
            EventLogger.trackClick("photosearch", "AlbumClick", "spm="+ ScanPageKeys.PHOTO_SEARCH_PAGE);
            openAlbumIfReady();
        } else if (v.getId() == R.id.allfindLayout) { //hot button
            EventLogger.trackClick("photosearch", "GameClick");
            Object tag = v.getTag();
            String url = tag instanceof String && !TextUtils.isEmpty((String) tag) ? (String) tag
                    : "http://native.m.shop.example/game/fitting_room?templateList=yes";
            AppGlobals.openUrl(activity, url);
            HotDotHelper.hideHotDot(activity, allFindHot);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // Only the overlay is released here; detection and sensors stop through onPause or
        // hideControls.
        captureOverlay.destroy();
    }

    @Override
    public void onPause() {
        // Only a change out of resumed counts. Detection is paused only if it was running, that
        // is, only if visible.
        if( !resumed) {
            return;
        }
        resumed = false;
        if (visible) {
            pauseDetection();
        }
    }

    @Override
    public void onResume() {
        // A repeat call is ignored. The album preview is shown on each real resume, whether or not
        // the layer is visible.
        if (resumed) {
            return;
        }
        resumed = true;

        if (visible) {
            resumeDetection();
        }

        showAlbumPreview();
    }

    @Override
    public void onStop() {
        hideSnapshot();
        if (bannerComponent != null) {
            bannerComponent.dismiss();
        }
    }


    /**
     * Runs capture detection on the saved image only when the shot came without a detect rect,
     * passing that null rect through. Shots that carry a rect skip it.
     */
    public void reportPhotoSaved(String path, Bitmap bitmap, RectF detectedRect) {
        if(detectedRect==null){
            detectorHolder.getCapture().detectCapture(path, bitmap, detectedRect);
        }

    }

    /**
     * Opens the album only while resumed and while a camera controller exists.
     */
    public final void openAlbumIfReady() {
        if (!this.resumed) {
            return;
        }
        if(searchController == null) {
            return;
        }
        openAlbum();
    }

    /**
     * Takes a cropped picture through the camera controller. rect is only carried through to
     * savePhoto and is null for a plain shutter shot. The timers start before the request, so they
     * include capture time.
     */
    public final void takePhoto(final RectF rect) {
        if(searchController == null) {
            return;
        }
        if (!this.isCaptureReady()) {
            return;
        }

        SearchTimer.start("UtilInitImage");
        SearchTimer.start("Strike");
        searchController.takePictureCropped(new CaptureCallback() {
            @Override
            public void onCaptured(final Bitmap bitmap, final byte[] data, boolean isTooDark) {
                // The callback can arrive after the activity started finishing, so that is checked
                // first. A null bitmap is logged as a failure and nothing else happens.
                Activity activity = getActivity(CaptureComponent.this);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (bitmap == null) {
                    CaptureTracker.trackEvent("take-fail", "failed to take photo","take");
                    return;
                }

                if (isTooDark) {
                    dispatchTooDarkPhoto(CaptureComponent.this, bitmap, activity);
                    return;
                }

                dispatchTakenPhoto(CaptureComponent.this, activity, bitmap, rect);

            }
        }, null, true);
    }

    /**
     * The cached region is copied, so a later clear of IrpPresenter, as onMotion does, cannot
     * change the rect in use.
     */
    public final void onCaptureRequested() {
        RectF detectRect = null;
        if (IrpPresenter.cachedRegion != null) {
            detectRect = new RectF(IrpPresenter.cachedRegion);
        }
        if (detectRect == null) {
            takePhoto(null);
        } else {
            takePhotoWithDetector(detectRect);
        }
    }

    /**
     * Builds the photo from the capture detector's last frame bytes instead of a new camera
     * picture. It uses the stored preview size and the detector's front-camera flag. With no frame
     * bytes it falls back to takePhoto with the same rect.
     */
    public final void takePhotoWithDetector(final RectF rect) {
        if(searchController == null) {
            return;
        }
        if (!this.isCaptureReady()) {
            return;
        }

        byte[] data = detectorHolder.getCapture().getFrameData();
        if (data == null || data.length == 0) {
            takePhoto(rect);
            return;
        }

        SearchTimer.start("UtilInitImage");
        SearchTimer.start("Strike");
        searchController.takePictureUsingYuv(data, previewWidth, previewHeight, new CaptureCallback() {
            @Override
            public void onCaptured(final Bitmap bitmap, final byte[] data, boolean isTooDark) {
                Activity activity = getActivity(CaptureComponent.this);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (bitmap == null) {
                    CaptureTracker.trackEvent("take-fail", "failed to take photo","take");
                    return;
                }

                if (isTooDark) {
                    dispatchTooDarkPhoto(CaptureComponent.this, bitmap, activity);
                    return;
                }

                dispatchTakenPhoto(CaptureComponent.this, activity, bitmap, rect);
            }
        },
        null, true, detectorHolder.getCapture().isFrontCamera());
    }

    /**
     * Static forwarders that the capture callbacks here, TooDarkPhotoTask and its dialog listeners
     * use to reach this component's methods and fields.
     */
    public static void dispatchTooDarkPhoto(CaptureComponent component, Bitmap bitmap, Activity activity) {
        component.showTooDarkDialog(bitmap, activity);
    }

    public static void dispatchTakenPhoto(CaptureComponent component, Activity activity, Bitmap bitmap, RectF rect) {
        component.savePhoto(activity, bitmap, rect);
    }

    public static SearchArgs getSearchContext(CaptureComponent component) {
        return component.searchContext;
    }

    public static boolean isResumed(CaptureComponent component) {
        return component.resumed;
    }

    public static Activity getActivity(CaptureComponent component) {
        return component.activity;
    }

    public static void showSnapshotStatic(CaptureComponent component, Bitmap bitmap) {
        component.showSnapshot(bitmap);
    }

    public static void hideSnapshotStatic(CaptureComponent component) {
        component.hideSnapshot();
    }

    public static CaptureHeaderComponent getFrameDetector(CaptureComponent component) {
        return component.frameDetector;
    }

    public static DetectResultManager getScanController(CaptureComponent component) {
        return component.scanController;
    }
}
