/*
 * Handles the continue-upload button of the low-light dialog built by DarkTipRunnable: it logs a
 * click, then sends the held photo through the presenter's normal capture handling, as if the
 * photo had not been dark.
 */
package app.photosearch.capture;

import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

import lib.imagesearch.core.util.EventLogger;

public class ContinueUploadListener implements TBMaterialDialog.ButtonCallback {
    public final DarkTipRunnable runnable;

    public ContinueUploadListener(DarkTipRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(TBMaterialDialog dialog, DialogAction which) {
        EventLogger.logClick("continueupload");

        PhotoCapturePresenter.continueCapture(runnable.presenter, runnable.activity,
                runnable.bitmap);
    }
}
