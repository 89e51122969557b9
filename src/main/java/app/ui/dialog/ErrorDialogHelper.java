/*
 * Shows error dialogs for an activity and keeps the latest one in the dialog field. Each show
 * method returns early if the activity is finishing. Otherwise it dismisses the dialog still
 * showing, then stores and shows a new one built by DialogHelper2. showSearchError picks a message
 * prefix from the status code and photo source. It then either shows a two-button dialog itself or
 * hands off to showMessage or showNetworkError.
 */
package app.ui.dialog;

import android.app.Activity;

import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;
import com.taobao.tmoversea.android.R;

import app.AppEnv;
import lib.imagesearch.core.params.SearchRequest;
import app.photosearch.result.SearchTimer;
import lib.imagesearch.core.util.DialogHelper2;

public class ErrorDialogHelper {
    public final Activity activity;
    public final SearchRequest model;

    /**
     * Each show method replaces this, dismissing the previous dialog first if it is still showing.
     */
    public TBMaterialDialog dialog;

    public ErrorDialogHelper(Activity activity, SearchRequest model) {
        this.activity = activity;
        this.model = model;
    }

    public void showNetworkError(TBMaterialDialog.ButtonCallback buttonNegativeListener) {
        if (activity.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The message is a fixed prefix plus a fixed code. Only one labelled button is set; null
        // is passed for the second label and callback.
        String message = AppEnv.ERR_PREFIX_2_3.concat("(30014)");
        dialog = DialogHelper2.createDialog(activity, "", message,
                activity.getResources().getString(R.string.feis_dialog_error_negative_button), buttonNegativeListener,
                null, null);
        dialog.show();
    }

    public void showSearchError(int statusCode, String message, TBMaterialDialog.ButtonCallback buttonPositiveListener, TBMaterialDialog.ButtonCallback lightOffListener, TBMaterialDialog.ButtonCallback buttonNegativeListener) {
        if (activity.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }


        String prefix = AppEnv.ERR_GENERIC_PREFIX;

        // For album photos the status code picks the prefix: -2 or -3 give ERR_PREFIX_2_3, -5
        // gives ERR_PREFIX_5, -6 gives ERR_PREFIX_6, and anything else keeps the generic prefix.
        if (model.getPhotoFrom() == PhotoFrom.Values.SYSTEM_ALBUM) {
            if (statusCode == -2 || statusCode == -3) {
                prefix = AppEnv.ERR_PREFIX_2_3;
            } else if (statusCode == -5) {
                prefix = AppEnv.ERR_PREFIX_5;
            } else if (statusCode == -6) {
                prefix = AppEnv.ERR_PREFIX_6;
            }

            dialog = DialogHelper2.createDialog(activity, "", prefix.concat(message),
                    activity.getResources().getString(R.string.feis_dialog_error_positive_button), buttonPositiveListener,
                    activity.getResources().getString(R.string.feis_dialog_error_negative_button), buttonNegativeListener);
            dialog.show();

        } else {
            // For other sources, -6 and -5 go to showMessage, which gives lightOffListener to its
            // negative-labelled button and buttonNegativeListener to its positive-labelled one.
            // Every other code, such as -2, shows the network error and drops message.
            if (statusCode == -6) {
                showMessage(AppEnv.ERR_PREFIX_6.concat(message), lightOffListener, buttonNegativeListener);
            } else if (statusCode == -5) {
                showMessage(AppEnv.ERR_PREFIX_5.concat(message), lightOffListener, buttonNegativeListener);
            } else {
                showNetworkError(buttonNegativeListener);
            }
        }
    }

    public void showMessage(String message, TBMaterialDialog.ButtonCallback buttonNegativeListener, TBMaterialDialog.ButtonCallback buttonPositiveListener) {
        if (activity.isFinishing()) {
            return;
        }

        // The other show methods do not clear SearchTimer directly. The clear runs after the
        // finishing check, so a finishing activity leaves the timer as it is.
        SearchTimer.clear();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = DialogHelper2.createDialog(activity, "", message,
                activity.getResources().getString(R.string.feis_dialog_error_negative_button), buttonNegativeListener,
                activity.getResources().getString(R.string.feis_dialog_error_positive_button), buttonPositiveListener);
        dialog.show();
    }

    public void showConfirmError(TBMaterialDialog.ButtonCallback buttonListener) {
        if (activity.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Same single-button layout as the network error, with the confirm label and a fixed code.
        String message = AppEnv.ERR_PREFIX_CONFIRM.concat("(30021)");
        dialog = DialogHelper2.createDialog(activity, "", message,
                activity.getResources().getString(R.string.feis_confirm), buttonListener,
                null, null);
        dialog.show();
    }
}
