/*
 * Handles the upload-anyway button: it logs the choice and sends the dark bitmap down the normal
 * savePhoto path with a null detect rect. Because of the null rect, reportPhotoSaved also runs
 * capture detection on it.
 */
package app.photosearch.capture;

import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

import lib.imagesearch.core.util.EventLogger;

public class UploadAnywayClickListener implements TBMaterialDialog.ButtonCallback {

    public final TooDarkPhotoTask task;

    public UploadAnywayClickListener(TooDarkPhotoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(TBMaterialDialog dialog, DialogAction which) {
        EventLogger.trackCustom("continueupload");
        CaptureComponent.dispatchTakenPhoto(task.component, task.activity, task.bitmap, null);
    }
}
