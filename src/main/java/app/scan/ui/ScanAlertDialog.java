/*
 * Shows an alert with a title, a message, a negative button and an optional positive button, both
 * reporting to one listener, then colors the buttons from app resources. The back key and outside
 * taps cannot dismiss it.
 */
package app.scan.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AlertDialog;
/**
 * Scan alert dialog
 */
public class ScanAlertDialog extends AlertDialog {

    /**
     * show scan alert
     */
    public static void showScanAlert(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(negativeText, listener);
        // The positive button is added only when its text is non-empty.
        if(!TextUtils.isEmpty(positiveText)){
            builder.setPositiveButton(positiveText,listener);
        }
        builder.create();
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Colors are set after show(), once the dialog's buttons exist.
        alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.laz_scan_alert_positive_color));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.laz_scan_alert_negative_color));
    }

    protected ScanAlertDialog() {
        super(null, 0);
    }
}
