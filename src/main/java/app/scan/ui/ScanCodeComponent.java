/*
 * Runs a QR scan on camera preview frames: each frame goes to startDecode, which starts a
 * ScanDecodeTask unless one is still decoding, and the task reports back through onScanResult.
 * Decoded text that passes TrustedUrlChecker gets the stored params, normalization and an spm
 * value, then opens inside the app. Any other URL gets a warning dialog offering an external
 * browser. close() enters scan mode by restarting preview, animation and frame callbacks,
 * hideControls() clears the scan views, and cancelDecode() stops preview before cancelling the
 * task, all sharing the attached flag, the views and decodeTask.
 */
package app.scan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.cyrarex.feimagesearch.ui.ScanCodeMaskView;
import com.cyrarex.feimagesearch.ui.SearchAnimationView;
import com.taobao.tmoversea.android.R;

import app.camera.capture.CameraCallbacks;
import app.camera.capture.CameraController;
import app.capture.header.CaptureHeaderComponent;
import app.capture.header.HeaderControl;
import app.scan.constants.ScanPageKeys;
import app.scan.constants.UrlSpmAppender;
import app.scan.ui.decode.ScanDecodeTask;
import app.scan.ui.decode.ScanResultListener;
import app.scan.track.ScanTracker;
import app.url.TrustedUrlChecker;
import app.url.UrlNormalizer;
import lib.imagesearch.core.util.AppGlobals;
import app.log.Logger;
import lib.imagesearch.core.util.ScanRecorder;
import lib.imagesearch.core.util.DensityUtils;
import lib.imagesearch.core.util.UrlParamFormatter;

import java.util.Map;

/**
 * Scan component ~~~
 *
 */
public class ScanCodeComponent implements CameraCallbacks.PreviewCallbackListener, ScanResultListener, HeaderControl {

    private static final String TAG = "ScanCodeComponent";

    /**
     * Side of the square scan mask, in dp
     */
    private static final float MASK_SIZE = 280.0F;

    public Activity activity;
    public CameraController cameraManager;
    public ScanCodeMaskView maskView;
    public SearchAnimationView animationView;
    public ScanDecodeTask decodeTask;
    /**
     * Parent layout of the scan mask
     */
    public ViewGroup containerView;
    public CaptureHeaderComponent lifecycleHost;

    /**
     * Params appended to urls
     */
    public Map<String, String> params;
    /**
     * Set by close() and cleared by hideControls(); onResume restarts scanning only while it is
     * set.
     */
    public boolean attached;
    /**
     * Mask square in screen pixels, built in initViews; startScanAnimation and computePreviewRect
     * read it, so initViews must run first.
     */
    public Rect maskRect;
    /**
     * Frame crop cached by computePreviewRect on the first frame that has a camera, then reused
     * for every later frame.
     */
    public Rect previewRect = null;

    public Bundle savedState;

    public ScanCodeComponent(Activity activity, CameraController cameraManager, Bundle savedState, CaptureHeaderComponent lifecycleHost) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.savedState = savedState;
        this.lifecycleHost = lifecycleHost;

        // Called from the constructor so maskRect and the views exist before any frame or
        // lifecycle call uses them.
        initViews();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, boolean shouldAutoFocus) {
        // Every preview frame tries a decode; startDecode drops the frame while a task is still
        // decoding.
        startDecode(data, camera);
    }

    @Override
    public boolean isInside(float x, float y) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onScanResult(MultiMaScanResult result) {
        try {
            MultiMaScanResult maScanResult = result;
            // A null result, a null array or an empty array falls through with no action, and
            // scanning keeps going because neither the animation nor the decode is stopped.
            if (null != maScanResult && null != maScanResult.maScanResults && maScanResult.maScanResults.length > 0) {
                Logger.log(TAG, "decode result : " + result.toString());
                // Only the first code found in the frame is used.
                String resultUrl = maScanResult.maScanResults[0].text;
                if (!TextUtils.isEmpty(resultUrl) && resultUrl.startsWith("www.")){
                    resultUrl = String.format("https://%s", resultUrl);
                }
                // Counted for any non-empty result array, even when the text turns out to be
                // neither trusted nor a URL.
                ScanTracker.trackScanSuccess();
                // Both branches stop the animation and the preview decode first, so no more frames
                // are decoded while the page opens or the dialog is up; text matching neither
                // branch leaves scanning running.
                if (TrustedUrlChecker.isTrustedUrl(resultUrl)){
                    stopScanAnimation();
                    cancelDecode();

                    ScanRecorder.record(resultUrl);
                    // Params are appended before normalization, and the spm value is added last.
                    String newUrl = UrlNormalizer.normalizeUrl(applyUrlParams(resultUrl));
                    resultUrl = UrlSpmAppender.appendSpm(newUrl, ScanPageKeys.HOME_SCAN_PAGE);
                    AppGlobals.openUrl(activity, resultUrl);
                }else if (UrlNormalizer.isUrl(resultUrl)){
                    stopScanAnimation();
                    cancelDecode();

                    ScanRecorder.record(resultUrl);
                    showExternalUrlDialog(resultUrl);
                }
            }
        }catch (Throwable e){

        }
    }

    /**
     * Dialog to open external url
     */
    public final void showExternalUrlDialog(final String url) {
        // The URL is normalized once here, and the positive button opens that form.
        final String normalUrl = UrlNormalizer.normalizeUrl(url);
        ScanAlertDialog.showScanAlert(activity, activity.getString(R.string.feis_laz_scan_warning), activity.getString(R.string.feis_laz_scan_external_url_tip),
                activity.getString(R.string.feis_laz_scan_open_in_web_browser), activity.getString(R.string.feis_laz_scan_alert_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Negative dismisses and restarts scanning through close(); positive
                        // leaves scanning stopped until onResume finds attached set and calls
                        // close().
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                openUrl(normalUrl);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                close();
                                break;
                            // Any other button id also restarts scanning.
                            default:
                                close();
                                break;

                        }
                    }
                });
    }

    /**
     * Open url in browser
     */
    public final void openUrl(String url) {
        // A URL that fails to parse, or one no installed app can view, restarts scanning through
        // close() instead of leaving the camera stopped.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(url));
        }catch (Throwable e){
            close();
            return;
        }
        // startActivity throws when no activity handles the intent, so resolveActivity is checked
        // first.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            ScanTracker.trackOpenInBrowser();
        }else {
            close();
        }
    }

    /**
     * Append params to url
     */
    public final String applyUrlParams(String url) {
        // Null or empty params return the URL unchanged.
        if (params == null || params.size() < 1){
            return url;
        }
        return UrlParamFormatter.appendParams(url, params);
    }

    @Override
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Coming back to the page, for example from the browser, restarts preview and decoding
        // while scan mode is active.
        Logger.log(TAG, "onResume ~~~ ");
        if (attached){
            close();
        }
    }

    @Override
    public void onPause() {
        Logger.log(TAG, "onPause ~~~ ");
        // Stops preview and frame callbacks so no decode runs while paused.
        cancelDecode();
    }

    @Override
    public void onStop() {
        Logger.log(TAG, "onStop ~~~ ");
    }

    @Override
    public void onDestroy() {
        // Later URLs open without the appended params.
        params = null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void show() {

    }

    @Override
    public void hideControls() {
        // Leaves scan mode: clears the mask and animation and shows the album button, without
        // touching preview or decoding.
        Logger.log(TAG, "onDetach ~~~ ");
        attached = false;
        resetScanView();
        showAlbumButton();
    }

    @Override
    public void close() {
        // Enters scan mode: marks attached, shows the animation over maskRect, restarts preview
        // with this as the frame listener, hides the album button and releases the host header
        // component.
        Logger.log(TAG, "onAttach ~~~ ");
        attached = true;
        startScanAnimation();
        releaseDecoder();
        hideAlbumButton();
        if (lifecycleHost != null){
            lifecycleHost.release();
        }
    }

    public final void resetScanView() {
        maskView.clear();
        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
    }

    public final void hideAlbumButton() {
        activity.findViewById(R.id.albumBtnLayout).setVisibility(View.GONE);
    }

    public final void showAlbumButton() {
        activity.findViewById(R.id.albumBtnLayout).setVisibility(View.VISIBLE);
    }

    public final void startScanAnimation() {
        // The same maskRect positions both the mask and the scan animation.
        maskView.setMaskRect(maskRect);
        animationView.setScanRect(maskRect.left, maskRect.top, maskRect.right, maskRect.bottom);
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation();
    }

    public final void stopScanAnimation() {
        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
    }

    /**
     * Init views
     */
    public final void initViews() {
        // Once inflated, a ViewStub is replaced by its layout and is no longer found, so a later
        // call skips inflation.
        ViewStub stub = (ViewStub) activity.findViewById(R.id.feis_scan_code_mask_layout_stub);
        if (stub != null) {
            stub.inflate();
        }

        containerView = (ViewGroup) activity.findViewById(R.id.feis_scan_code_mask);
        maskView = (ScanCodeMaskView) containerView.findViewById(R.id.scanCodeMaskView);
        animationView = (SearchAnimationView) containerView.findViewById(R.id.scanCodeScanAnimView);

        WindowManager wm = (WindowManager) AppGlobals.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Centers the mask horizontally: on a 1080 px wide screen with an 840 px mask, left is 120
        // and right 960, while top comes from the margin dimension.
        int maskSize = DensityUtils.dp2px(MASK_SIZE);
        int width = (metrics.widthPixels - maskSize) / 2;
        int height = activity.getResources().getDimensionPixelOffset(R.dimen.laz_scan_mask_margin_top);
        maskRect = new Rect(width, height, width + maskSize, height + maskSize);
    }

    /**
     * Compute preview rect
     */
    public Rect computePreviewRect(Camera camera, int width, int height) {
        // Returns null, which startDecode passes on as the crop, when there is no camera or its
        // preview size can't be read; the camera check comes before the cache.
        if (camera == null){
            return null;
        }
        if (previewRect != null){
            return previewRect;
        }
        Rect surfaceFrame = maskRect;
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
            if (null == size){
                return null;
            }
        }catch (Exception e) {
            return null;
        }
        // Maps view pixels to frame pixels with the axes swapped: view width scales against the
        // frame height, and view height against the frame width.
        double wRatio = size.height / (double) width;
        double hRatio = size.width / (double) height;

        // Widens the mask by 5% of its size on each side, for example 42 px for an 840 px mask.
        int dx = (int) (1.0 * DensityUtils.dp2px(MASK_SIZE) * 0.05);
        int dy = (int) (1.0 * DensityUtils.dp2px(MASK_SIZE) * 0.05);
        // The mask's top and bottom become the frame's left and right, and its left and right
        // become the frame's top and bottom.
        Rect tmpRect = new Rect((int) ((surfaceFrame.top - dy) * hRatio),
                (int) ((surfaceFrame.left - dx) * wRatio),
                (int) ((surfaceFrame.bottom + dy) * hRatio),
                (int) ((surfaceFrame.right + dx) * wRatio));

        //防止预览框超出图片边界
        int left = tmpRect.left < 0 ? 0 : tmpRect.left;
        int top = tmpRect.top < 0 ? 0 : tmpRect.top;
        // Width and height are capped at the frame size and then passed as right and bottom of the
        // new rect, after negative origins were clamped to 0.
        int ww = tmpRect.width() <= size.width ? tmpRect.width() : size.width;
        int hh = tmpRect.height() <= size.height ? tmpRect.height() : size.height;

        tmpRect = new Rect(left, top, ww, hh);

        // Align to multiples of 4
        int p10toLeft = tmpRect.left / 4 * 4;
        int p10toTop = tmpRect.top / 4 * 4;
        int p10toRight = tmpRect.right / 4 * 4;
        int p10toButtom = tmpRect.bottom / 4 * 4;

        // Traced with both ratios 1, an 840 px mask at (120,300) and a 42 px margin: tmpRect
        // (258,78,1182,1002) becomes (258,78,924,924), then aligns to (256,76,924,924).
        Rect realPreviewFrame = new Rect(p10toLeft, p10toTop, p10toRight, p10toButtom);
        final int finalWidth = Math.max(realPreviewFrame.right, realPreviewFrame.bottom);
        // finalHeight is half the gap between right and bottom, rounded down to a multiple of 4.
        // The rect moves up by it, and right and bottom both become finalWidth, so the trace above
        // stays (256,76,924,924).
        final int finalHeight = Math.abs(realPreviewFrame.right - realPreviewFrame.bottom) / 8 * 4;
        previewRect = new Rect(realPreviewFrame.left, realPreviewFrame.top - finalHeight, finalWidth,finalWidth);
        return previewRect;
    }

    /**
     * Start decode task, skipped while a task is decoding
     */
    public final synchronized void startDecode(byte[] data, Camera camera) {
        // Synchronized so two frames cannot both replace decodeTask; a task still decoding causes
        // the frame to be dropped.
        if (decodeTask != null && decodeTask.isDecoding()){
            return;
        }

        Logger.log(TAG, "startDecode ~~~ ");
        // The crop uses the controller's preview size and is computed only once, then taken from
        // the cache.
        decodeTask = new ScanDecodeTask(activity, this, data, camera, computePreviewRect(camera, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight()));
        decodeTask.execute();
    }

    /**
     * Release decoder task
     */
    public final void releaseDecoder() {
        // Dropping the task lets the next frame start a new one even if a cancelled task still
        // reports decoding, since a cancelled AsyncTask skips onPostExecute, which resets that
        // flag.
        if (decodeTask != null){
            decodeTask = null;
        }
        // Restarts preview and registers this as the listener again, undoing cancelDecode.
        cameraManager.startPreview();
        cameraManager.setStateCallback(ScanCodeComponent.this);
    }

    /**
     * Cancel preview and decode task
     */
    public final void cancelDecode() {
        // Preview and callbacks stop before the cancel, so no new frame can start a task
        // afterwards.
        cameraManager.stopPreview();
        cameraManager.setStateCallback(null);
        if (decodeTask != null) {
            decodeTask.cancel(true);
        }
    }

}
