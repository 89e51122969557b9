/*
 * Shows a non-cancelable dialog that tells the user a permission is required and offers to open
 * the app's system settings. Both buttons dismiss the dialog, and the settings button opens the
 * settings screen first. When postEvent is true and the context is an Activity, either button also
 * finishes that Activity with no exit animation. Exceptions while building or showing the dialog
 * are logged instead of thrown.
 */
package payment.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taobao.tmoversea.android.R;

import app.core.payment.sdk.ui.util.AppSettingsUtils;
import app.log.Logger;

public class PermissionSettingsDialog {
    public static void showSettingsDialog(final Context context, final boolean postEvent) {
        try {
            new AlertDialog.Builder(context).setTitle(R.string.payment_result_require_permission_request_title).setMessage(R.string.payment_result_permission_jump_to_settings_tip).setCancelable(false).setNegativeButton(R.string.payment_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    // Without postEvent the dialog only closes, and the current screen stays open.
                    if (postEvent) {
                        Context current = context;
                        if (current instanceof Activity) {
                            ((Activity) current).finish();
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    }
                }
            }).setPositiveButton(R.string.payment_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    AppSettingsUtils.openAppSettings(context);
                    dialogInterface.dismiss();
                    if (postEvent) {
                        Context current = context;
                        if (current instanceof Activity) {
                            ((Activity) current).finish();
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    }
                }
            }).show();
        } catch (Exception e) {
            Logger.logError("Permissioin", e.getMessage());
        }
    }
}
