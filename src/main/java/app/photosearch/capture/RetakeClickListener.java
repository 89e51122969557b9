/*
 * Handles the dialog's retry button: it logs "retake" and hides the snapshot the task showed,
 * without saving or searching the dark photo.
 */
package app.photosearch.capture;

import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

import lib.imagesearch.core.util.EventLogger;

public class RetakeClickListener implements TBMaterialDialog.ButtonCallback {

    public final TooDarkPhotoTask task;

    public RetakeClickListener(TooDarkPhotoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(TBMaterialDialog dialog, DialogAction which) {
        EventLogger.trackCustom("retake");
        CaptureComponent.hideSnapshotStatic(task.component);
    }
}
