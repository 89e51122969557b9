/*
 * Runs the resnet-detect unit on live preview frames and on captured bitmaps. detectFrame
 * throttles to one run per second, copies the frame into a reused buffer, and builds a centred
 * crop fitted to the screen. Its onComplete maps the label to a region through
 * DetectResultManager, or clears IrpPresenter's cache when there is none. detectCapture feeds a
 * whole scaled bitmap, hands the result to IrpController and sends a broadcast.
 */
package app.capture.detect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;

import com.cyrarex.feimagesearch.result.IrpController;
import com.cyrarex.feimagesearch.result.IrpPresenter;

import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import app.imagesearch.config.ConfigModel2;
import app.imagesearch.detect.DetectResultManager;
import app.rununit.RunCallback;
import app.rununit.resnet.ResNetInput;
import app.rununit.resnet.ResNetOutput;
import app.rununit.resnet.ResNetRunUnit;
import lib.imagesearch.core.util.ImageUtils2;
import lib.imagesearch.core.util.RectUtils;

public class CaptureNetManager extends CaptureBase implements CaptureDetector{
    /**
     * Time of the last accepted frame; it starts at 0, so the first ready frame passes the
     * one-second throttle.
     */
    private long lastDetectTime;
    /**
     * Cleared after the first shown region, so captureDetectOn is logged once per instance.
     */
    private boolean firstDetect = true;
    /**
     * Capture-detect config switch; only detectCapture reads it.
     */
    private boolean disabled = false;
    private boolean frontCamera;
    /**
     * Real-time detect config switch; when true, detectFrame never runs.
     */
    private boolean skipDetect = false;
    /**
     * Reused copy of the last accepted frame, reallocated only when the incoming length differs.
     */
    private byte[] frameData = new byte[0];

    public CaptureNetManager(Activity activity, CaptureManager manager) {
        super(activity, manager);
        disabled = ConfigModel2.isCaptureDetectClosed();
        skipDetect = ConfigModel2.isCaptureRealTimeDetectClosed();
    }

    @Override
    public byte[] getFrameData() {
        return frameData;
    }

    /**
     * A null frame returns early. So do an engine that is not ready, a call within 1000 ms of the
     * last accepted one, and an engine that refuses canRun(). lastDetectTime is set only after
     * every check passes, so rejected frames never move the throttle window.
     */
    public void detectFrame(final byte[] imageBytes, final boolean front, final int w, final int h, final DetectResultManager resultManager, final DetectCallback2 callback) {
        if (isDisabled()) return;
        if (skipDetect) return;
        if (imageBytes == null) return;
        if (!getEngine().isReady("resnet-detect")) {
            return;
        }
        long now = System.currentTimeMillis();
        // With lastDetectTime 5000 and now 5600, the gap of 600 is under 1000 and the frame is
        // dropped; at 6000 it proceeds.
        if (now - lastDetectTime < 1000L) {
            return;
        }
        if (!getEngine().canRun()) return;
        lastDetectTime = now;
        if (imageBytes.length != frameData.length) {
            frameData = new byte[imageBytes.length];
        }
        frontCamera = front;
        // createInput reads frameData, not imageBytes, so the run works on this copy; the next
        // accepted frame overwrites it.
        System.arraycopy(imageBytes, 0, frameData, 0, imageBytes.length);
        getEngine().run("resnet-detect", "detectForCaptureRealTime", new RunCallback<ResNetInput, ResNetOutput>() {
            @Override
            public void onStart() {
            }

            @Override
            public ResNetInput createInput() {
                ResNetInput input = new ResNetInput();
                // the frame is fitted to the screen with its axes swapped
                Point cropResult = RectUtils.fitSize(new Point(h, w), new Point(AppContext.getScreenWidth(), AppContext.getScreenHeight()));
                // fitSize gets the frame as (h, w), so x and y come back swapped. If it returns
                // (600, 1000) for w=1280 and h=720, destHeight=1000 and destWidth=600. Then
                // cropX=(1280-1000)/2=140 and cropY=(720-600)/2=60, centring the crop.
                int destHeight = cropResult.y;
                int destWidth = cropResult.x;
                int cropX = (w - destHeight) / 2;
                int cropY = (h - destWidth) / 2;
                // Live frames use -1 for the front camera and 1 for the back; detectCapture uses 0
                // for a still bitmap.
                if (front) {
                    input.cameraType = -1;
                } else {
                    input.cameraType = 1;
                }
                input.data = frameData;
                input.width = w;
                input.height = h;
                input.cropWidth = destHeight;
                input.cropHeight = destWidth;
                input.cropX = cropX;
                input.cropY = cropY;
                return input;
            }

            @Override
            public void onComplete(ResNetOutput netOutput) {
                // Called first, so the engine is released even when the result is discarded below.
                getEngine().finish();
                // A null output or an invalid() call during the run clears the IrpPresenter region
                // and rect instead of showing anything.
                if (netOutput == null || isInvalidated()) {
                    IrpPresenter.cachedRegion = null;
                    IrpPresenter.cachedDetectRect = null;
                    IrpPresenter.cachedRegion = null;
                    return;
                }
                resultManager.show();
                ResNetInput input = netOutput.input;
                // Height and width, and both crop pairs, are passed swapped to match the swapped
                // crop built in createInput.
                resultManager.updateSourceRect(input.height, input.width,
                        input.cropHeight, input.cropWidth, 
                        input.cropY, input.cropX);
                resultManager.setMirrored(front);
                
                // A null region means nothing was detected, and the cached values are cleared the
                // same way as above.
                RectF offsetRect = resultManager.detectRegion(netOutput.label);
                if (offsetRect == null) {
                    IrpPresenter.cachedRegion = null;
                    IrpPresenter.cachedDetectRect = null;
                    IrpPresenter.cachedRegion = null;
                    return;
                }

                // Logged once, on the first region found by this instance; captureDetectShown is
                // logged for every one.
                if (firstDetect) {
                    firstDetect = false;
                    EventLogger.logEvent("captureDetectOn");
                }
                EventLogger.logEvent("captureDetectShown");
                // The callback is optional; the region is still passed to mapCropRegion when no
                // callback is given.
                if (callback != null) {
                    callback.onDetected(offsetRect);
                }

                ResNetRunUnit.mapCropRegion(input, offsetRect, w, h, front);
            }

            @Override
            public void onSuccess(ResNetOutput output) {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Handles a captured still. No throttle or canRun() gate applies, and the result is handled in
     * onSuccess, not onComplete.
     */
    public void detectCapture(final String sessionId, final Bitmap imageBitmap, final RectF region) {
        Logger.info("CipCaptureNetManager", "detectForCapture");
        if (isDisabled()) return;
        if (disabled) return;
        // An empty session id or a null bitmap returns without running.
        if (TextUtils.isEmpty(sessionId) || imageBitmap == null) return;
        if (!getEngine().isReady("resnet-detect")) {
            return;
        }
        getEngine().run("resnet-detect", "detectForCapture", new RunCallback<ResNetInput, ResNetOutput>(){

            @Override
            public void onStart() {
            }

            @Override
            public ResNetInput createInput() {
                // The whole scaled bitmap is the input: the crop equals its full size at offset
                // 0,0.
                Bitmap scaleBitmap = ImageUtils2.scale(imageBitmap);
                byte[] imageBytes = ImageUtils2.toBytes(scaleBitmap);
                ResNetInput input = new ResNetInput();
                input.data = imageBytes;
                input.width = scaleBitmap.getWidth();
                input.height = scaleBitmap.getHeight();

                input.cropWidth = input.width;
                input.cropHeight = input.height;
                input.cropX = 0;
                input.cropY = 0;

                input.cameraType = 0;
                return input;
            }

            @Override
            public void onComplete(ResNetOutput output) {
            }

            @Override
            public void onSuccess(ResNetOutput output) {
                if (output == null) return;
                // The detected label is reported against the full scaled image, offset 0,0,
                // together with the caller's region.
                IrpController.onDetectResult(sessionId, output.label, output.input.width, output.input.height, 0, 0, output.input.width, output.input.height, region);
                //send broadcast index 'detect finished'
                Intent intent = new Intent();
                // Sent only after a non-null output has been handed to IrpController.
                intent.setAction("DETECT_BROADCAST_ACTION");
                getContext().sendBroadcast(intent);
            }

            @Override
            public void onError() {
            }
        });
    }
}
