/*
 * Handles the retake button of the low-light dialog: it logs a click and hides the snapshot
 * preview, dropping the dark photo without saving or searching it.
 */
package app.photosearch.capture;

import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

import lib.imagesearch.core.util.EventLogger;

public class RetakeListener implements TBMaterialDialog.ButtonCallback {
    public final DarkTipRunnable runnable;

    public RetakeListener(DarkTipRunnable runnable) {
        this.runnable = runnable;
    }


    @Override
    public void onClick(TBMaterialDialog dialog, DialogAction which) {
        EventLogger.logClick("retake");

        PhotoCapturePresenter.retakePhoto(runnable.presenter);
    }
}
