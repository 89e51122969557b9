/*
 * Runnable that CaptureComponent.showTooDarkDialog posts when a captured photo is too dark. It
 * shows the captured bitmap in the snapshot view, then opens a dialog offering retry or upload
 * anyway. Both listeners read component, bitmap and activity back from this task.
 */
package app.photosearch.capture;

import android.app.Activity;
import android.graphics.Bitmap;

import com.taobao.tmoversea.android.R;

import lib.imagesearch.core.util.DialogHelper2;

public class TooDarkPhotoTask implements Runnable {

    public final CaptureComponent component;
    public final  Bitmap bitmap;
    public final  Activity activity;

    public TooDarkPhotoTask(CaptureComponent component, Bitmap bitmap, Activity activity) {
        this.component = component;
        this.bitmap = bitmap;
        this.activity = activity;
    }

    @Override
    public void run() {
        CaptureComponent.showSnapshotStatic(component, bitmap);
        // The dialog has an empty title; the too-dark text is passed as its message.
        DialogHelper2.createDialog(
                CaptureComponent.getActivity(component),
                "",
                activity.getResources().getString(R.string.feis_dialog_too_dark_photo_title),
                activity.getResources().getString(R.string.feis_dialog_retry),
                new RetakeClickListener(this),
                activity.getResources().getString(R.string.feis_dialog_upload_anyway),
                new UploadAnywayClickListener(this))
                .show();
    }

}
