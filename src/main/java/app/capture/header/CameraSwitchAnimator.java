/*
 * Shows a blurred snapshot of the camera frame that briefly zooms in while the camera switches.
 * bindHeader stores the callback and asks the camera for a picture, with this object as the
 * CaptureCallback. onCaptured shrinks the frame to a fifth, recycles the original and blurs the
 * copy, then on the UI thread shows the blur and notifies the callback. With no bitmap, the
 * callback is notified at once and no animation runs.
 */
package app.capture.header;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

import app.camera.capture.CameraController;
import app.camera.capture.CaptureCallback;
import app.util2.MediaUtil;

import app.util.AnimUtils;

public class CameraSwitchAnimator implements CaptureCallback {
    public CameraController camera;
    public Activity activity;
    public ImageView switchBg;
    public PreviewReadyCallback header;

    public CameraSwitchAnimator(Activity activity, CameraController camera) {
        this.activity= activity;
        this.camera = camera;
        this.switchBg = (ImageView)activity.findViewById(R.id.feis_capture_switch_bg);
    }

    public interface PreviewReadyCallback{
        void onPreviewReady();
    }

    @Override
    public void onCaptured(final Bitmap bitmap, byte[] imageData,
                           boolean smallPreview) {
        // With no frame, the waiting callback is still notified so the caller does not stall.
        if (bitmap==null){
            if (header!=null)
                header.onPreviewReady();
            return;
        }
        Matrix m = new Matrix();
        // Scaling to 0.2 before blurring cuts the blur work; for example, a 1280x720 frame becomes
        // 256x144.
        m.postScale(0.2f, 0.2f);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // The original bitmap is recycled here, once the scaled copy exists.
        if (!bitmap.isRecycled()){
            bitmap.recycle();
        }
        final Bitmap blurred = MediaUtil.fastBlur(scaled,20);
        // View changes must run on the UI thread, so showing the preview and notifying the
        // callback are posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPreview(blurred);
                if (header!=null)
                    header.onPreviewReady();
            }
        });
    }



    /**
     * Scales the blur in from 0.8 to full size over 200 ms. When that ends, a 500 ms shrink to 0.7
     * starts and the view is set GONE in the same step.
     */
    public final void showPreview(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        switchBg.setImageBitmap(bmp);
        switchBg.setVisibility(View.VISIBLE);
        Animation anim = AnimUtils.createScaleAnimation(200,0.8f,1.0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation a = AnimUtils.createScaleAnimation(500,1.0f,0.7f);
                switchBg.startAnimation(a);
                switchBg.setVisibility(View.GONE);
            }
        });
        switchBg.startAnimation(anim);
    }

    public void bindHeader(PreviewReadyCallback header) {
        // The callback is stored before takePicture, so a capture that finishes quickly still
        // finds it.
        this.header = header;
        this.camera.takePicture(CameraSwitchAnimator.this, 20, false);
    }
}
