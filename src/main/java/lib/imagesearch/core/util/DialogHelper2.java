package lib.imagesearch.core.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

/**
 * Makes the dialogs of the image-search pages.
 */
public class DialogHelper2 {

    /** A message dialog; a button with no text is left out. */
    public static TBMaterialDialog createDialog(Activity activity, String title, String message,
                                                String positiveText, TBMaterialDialog.ButtonCallback positive,
                                                String negativeText, TBMaterialDialog.ButtonCallback negative) {
        return new TBMaterialDialog(activity, title, message, positiveText, positive, negativeText, negative);
    }

    /** A spinner shown while a long task runs. */
    public static ProgressDialog createLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        return dialog;
    }
}
