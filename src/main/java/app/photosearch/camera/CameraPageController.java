/*
 * Drives the camera search screen for one Activity: it builds a CameraController over the render
 * view, runs the scan animation, requests permissions and manages three dialogs. initPreview must
 * run first, since it creates renderer and animationView. The preview, flash and capture methods
 * forward to renderer, and most of them do nothing while it is null; computeScanRect,
 * showAnimation, hideAnimation, startScan, stopScan and setTorchEnabled use their fields without a
 * null check. Each show method replaces the dialog held in its field, dismissing the old one where
 * needed, and dismissAll closes them all.
 */
package app.photosearch.camera;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.camera.capture.CameraController;
import app.camera.capture.CaptureCallback;
import app.photosearch.capture.HotDotHelper;
import app.ui.dialog2.ConfirmDialog;
import lib.imagesearch.core.util.DialogHelper2;
import lib.imagesearch.core.util.PermissionHelper;

import com.cyrarex.feimagesearch.ui.SearchAnimationView;
import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;
import com.taobao.tmoversea.android.R;

public class CameraPageController {


    /**
     * Owns the views, resources and dialogs used here; set once in the constructor.
     */
    public Activity activity;

    /**
     * Shared by showLoadingDialog and showLoadingMessage; each call replaces the previous
     * instance.
     */
    public ConfirmDialog loadingDialog;
    public ConfirmDialog confirmDialog;


    /**
     * Null until initPreview runs; the methods that check it do nothing before then.
     */
    public CameraController renderer;

    public SearchAnimationView animationView;

    /**
     * dismissAll resets this field to null, unlike the other two dialog fields, which keep their
     * last instance.
     */
    public TBMaterialDialog errorDialog;


    public CameraPageController(Activity _activity) {
        this.activity = _activity;

    }

    /**
     * Restarts the renderer's preview, then dismisses every dialog that exists.
     */
    public void dismissAll() {
        if (renderer != null) {
            renderer.startPreview();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Needs animationView from initPreview, as does showAnimation; before that both throw
     * NullPointerException.
     */
    public void hideAnimation() {
        animationView.stopAnimation();
        animationView.setVisibility(View.GONE);
    }

    /**
     * Creates the renderer over the feis_camera_render view and finds the scan animation view.
     * Only on API 23 (M) and above does it start the runtime permission request, because older
     * versions grant permissions at install time.
     */
    public void initPreview() {
        View cameraView = activity.findViewById(R.id.feis_camera_render);

        this.renderer = new CameraController(activity, (ViewGroup) cameraView);

        animationView = (SearchAnimationView) activity.findViewById(R.id.scan_animation);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }


    public void startPreview() {
        if (null != renderer) {
            renderer.resumeCamera();
        }

    }

    public void pausePreview() {
        if (null != renderer) {
            renderer.pauseCamera();
        }
    }

    public void stopPreview() {

        if (null != renderer) {
            renderer.stopPreview();
        }


    }

    public void releasePreview() {
        if (null != renderer) {
            renderer.onPause();
        }

    }

    /**
     * Asks for camera and external-storage write access in one request, with the given rationale
     * text.
     */
    public final void requestPermissions() {
        PermissionHelper.Builder builder = PermissionHelper.create(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        builder.setRationale("当您拍照时需要系统授权摄像头，读取存储权限");

        // On grant the renderer's camera is released, if a renderer exists.
        builder.setGrantedAction(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.releaseCamera();
                }


            }
        });

        // On denial the three message parts are joined and shown through
        // HotDotHelper.showFinishDialog.
        builder.setDeniedAction(new Runnable() {
            @Override
            public void run() {

                StringBuilder sb = new StringBuilder();
                sb.append("您拒绝了系统授权摄像头和存储权限,将不能正常使用拍搜。");
                sb.append("您可以通过以下操作开启权限以恢复拍搜功能：\n");
                sb.append("设置/应用/示例商城/权限/相机，存储");
                HotDotHelper.showFinishDialog(activity, sb.toString());

            }
        });
        builder.execute();
    }


    /**
     * Takes x, y, w and h in design units, draws them on the animation in pixels, and returns the
     * same rect as fractions of the screen.
     */
    public RectF computeScanRect(int x, int y, int w, int h) {

        int width = activity.getResources().getDisplayMetrics().widthPixels;

        int height = activity.getResources().getDisplayMetrics().heightPixels;

        // The design space is 750 units wide, and the same unit serves both axes, so the aspect
        // ratio holds. Example: width 1080 and height 1920 with (75, 150, 600, 600) give unit
        // 1.44, pixel rect (108, 216, 972, 1080) and result (0.1, 0.1125, 0.9, 0.5625).
        float unit = width / 750.0f;


        Rect rect = new Rect();

        rect.left = Math.round(unit * x);
        rect.top = Math.round(unit * y);
        // Right and bottom add the rounded size to the rounded origin, so the pixel width is
        // exactly round(unit * w).
        rect.right = rect.left + Math.round(unit * w);
        rect.bottom = rect.top + Math.round(unit * h);

        animationView.setScanRect(rect.left, rect.top, rect.right, rect.bottom);

        RectF scanRectF = new RectF(rect);

        // Each edge is divided by its own screen dimension, so a rect that lies on screen maps
        // into 0 to 1.
        scanRectF.left /= width;
        scanRectF.top /= height;
        scanRectF.right /= width;
        scanRectF.bottom /= height;
        return scanRectF;

    }

    /**
     * Toggles only when the exposure-lock state differs from enable, so repeated calls with the
     * same value change nothing. renderer must not be null here.
     */
    public void setTorchEnabled(boolean enable) {

        if (renderer.isExposureLocked() !=enable) {
            toggleFlash();

        }

    }

    /**
     * A confirm dialog that is still showing is dismissed first. The new one ignores touches
     * outside it, and right and left are passed with the positive and negative button texts.
     */
    public void showConfirmDialog(String msg, View.OnClickListener right, View.OnClickListener left) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialog(activity, false, msg, "好的", "取消", right, left);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    public void showDefaultError() {
        showError(false);
    }

    /**
     * Does nothing while the activity is finishing. The single button dismisses the dialog and,
     * when kill is true, also finishes the activity.
     */
    public void showError(final boolean kill) {

        if (activity.isFinishing()) {
            return;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        errorDialog = DialogHelper2.createDialog(activity, "", "亲,系统开个小差儿。请稍后再试。", "确定", new TBMaterialDialog.ButtonCallback() {
            @Override
            public void onClick(TBMaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                if (kill) {
                    activity.finish();
                }
            }
        }, null, null);
        errorDialog.show();
    }

    public void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new ConfirmDialog(activity, true, "资源初始化中 请稍候", "", "", null, null);
        loadingDialog.show();

    }

    /**
     * Same as showLoadingDialog, but the caller supplies the text.
     */
    public void showLoadingMessage(final String msg) {
        dismissLoadingDialog();
        loadingDialog = new ConfirmDialog(activity, true, msg, "", "", null, null);

        loadingDialog.show();

    }

    public void showAnimation() {
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation();
    }


    /**
     * startScan and stopScan call renderer directly, so initPreview must have run.
     */
    public void startScan() {

        renderer.onResume();

    }

    public void stopScan() {
        renderer.onPause();
    }


    /**
     * Flips the renderer's exposure lock; without a renderer nothing happens.
     */
    public void toggleFlash(){

        if(renderer!=null){
            if(renderer.isExposureLocked()){
                renderer.unlockExposure();
            }
            else{

                renderer.lockExposure();
            }
        }
    }

    /**
     * Without a renderer the callback is answered at once with nulls and false. Otherwise the
     * renderer captures a picture cropped to rectF, for example the fraction rect from
     * computeScanRect.
     */
    public void requestFrame(CaptureCallback callback, RectF rectF) {
        if (renderer == null) {
            callback.onCaptured(null, null, false);

        } else {
            renderer.takePictureCropped(callback, rectF, false);
        }
    }

    public void resetRender() {
        if (null != renderer) {
            renderer.resetCamera();
        }
    }
}
