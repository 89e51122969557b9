package app.scan.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.taobao.tmoversea.android.R;

import d.b.a.c_2;

/**
 * Scan alert dialog
 */
public class ScanAlertDialog extends c_2 {

    /**
     * show scan alert
     */
    public static void showScanAlert(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by its which argument.
        c_2.a_2 builder = new c_2.a_2(context);
        builder.r(title);
        builder.j(message);
        builder.d(false);
        builder.l(negativeText, listener);
        // The positive button is added only for non-empty text; the negative one is always added.
        if(!TextUtils.isEmpty(positiveText)){
            builder.o(positiveText,listener);
        }
        builder.a();
        c_2 alertDialog = builder.a();
        alertDialog.show();
        // This runs only after show(), so both button lookups happen on a dialog already on
        // screen.
        alertDialog.j(android.content.DialogInterface.BUTTON_POSITIVE).setTextColor(d.i.b.a_2.d(context, R.color.laz_scan_alert_positive_color));
        alertDialog.j(DialogInterface.BUTTON_NEGATIVE).setTextColor(d.i.b.a_2.d(context,R.color.laz_scan_alert_negative_color));
    }

    protected ScanAlertDialog() {
        super(null, 0);
    }
}
