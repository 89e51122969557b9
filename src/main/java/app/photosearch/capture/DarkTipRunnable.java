/*
 * Runs on the presenter's uiHandler after a dark photo is taken. It first shows the captured
 * bitmap in the snapshot view, then builds and shows a two-button dialog saying the scene is too
 * dark. The retake listener hides the snapshot, and the continue listener uploads the same bitmap;
 * both read the presenter, activity and bitmap back from this runnable's fields.
 */
package app.photosearch.capture;

import android.app.Activity;
import android.graphics.Bitmap;

import lib.imagesearch.core.util.DialogHelper2;

public class DarkTipRunnable implements Runnable {

    public final PhotoCapturePresenter presenter;
    public final Bitmap bitmap;
    public final Activity activity;

    public DarkTipRunnable(PhotoCapturePresenter presenter, Bitmap bitmap, Activity activity) {
        this.presenter = presenter;
        this.bitmap = bitmap;
        this.activity = activity;
    }


    @Override
    public void run() {
        PhotoCapturePresenter.showCapturePreview(presenter, bitmap);

        DialogHelper2.createDialog(
                PhotoCapturePresenter.getActivity(presenter),
                "",
                "您当前拍照环境太暗, 建议您在光线明亮的时候拍照哦~",
                "重新拍照",
                        new RetakeListener(DarkTipRunnable.this),
                "继续上传",
                        new ContinueUploadListener(DarkTipRunnable.this))
                    .show();
    }
}
