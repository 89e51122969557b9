/*
 * Checks and requests camera and storage permissions for the scan screens. On API 23 and above it
 * uses the runtime permission check. When permission is not granted it asks the system and returns
 * false at once, so the answer arrives later through the activity's permission result callback
 * with request code 1001 or 2001. Below API 23 it probes by opening the camera, and on failure
 * shows a blocking dialog whose button closes the activity.
 */
package scan.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.widget.Button;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.dialog.AlertDialogFragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import app.platform.PlatformInfo;
import app.log.Logger;

public class PermissionUtil2 {
    public static boolean checkCameraPermission(FragmentActivity activity) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 23 is the first level with runtime permissions.
        if (sdkVersion >= 23) {
            boolean re = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!re) {
                // The request is asynchronous, so false is returned before the user answers.
                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        1001);
            }

            return re;
        }

        // On older versions the runtime check does not apply, so opening the camera is the test.
        boolean re = hasCameraPermission();
        if (!re) {
            PermissionUtil2.showPermissionDialog(activity,
                activity.getString(R.string.scan_permissioncontent));
        }
        return re;
    }

    public static boolean checkStoragePermission(Activity activity) {
        boolean re = ContextCompat.checkSelfPermission(activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!re) {
            // Request code 2001 tells this result apart from the camera request's 1001 in the
            // activity's callback.
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2001);
        }

        return re;
    }

    public static boolean hasCameraPermission() {
        // Opens the default camera and round-trips its parameters; any Throwable, including one
        // from a null camera returned by open(), counts as no permission.
        Camera camera = null;
        long start = System.currentTimeMillis();

        boolean re = true;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
        } catch (Throwable t) {
            re = false;
        }

        // The camera is released after the probe so other code can open it; a failure to release
        // is logged and does not change the result.
        if (camera != null) {
            try {
                camera.release();
            } catch (Throwable t) {
                Logger.error("ScanQRCode", "PermissionUtil", "Failed to release camera", t);
            }
        }

        // The probe's duration in milliseconds is logged at debug level.
        long end = System.currentTimeMillis();
        Logger.debug("ScanQRCode", "PermissionUtil",
            "camera check: " + (end - start));
        return re;
    }

    public static void showPermissionDialog(FragmentActivity activity, String content) {
        AlertDialogFragment builder = new AlertDialogFragment();
        builder.setTitle(activity.getString(R.string.scan_permission));
        builder.setInfo(content);
        builder.setButtonText(activity.getString(R.string.scan_alert_ok));
        // Not cancelable, so the only way out is the button, which finishes the activity.
        builder.setCancelable(false);
        builder.setOnClickListener((v) -> {
            activity.finish();
        });

        builder.setOnShowListener((dialog) -> {
            // The cast expects the fragment's dialog to be an androidx AlertDialog; the positive
            // button exists only once the dialog is shown, so it is recolored here.
            androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog;
            Button positiveBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveBtn.setTextColor(ContextCompat.getColor(PlatformInfo.getContext(), R.color.scan_alert_positive_color));
        });

        builder.safeShow(activity, "cameraPermission");
    }
}
