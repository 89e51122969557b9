package com.taobao.message.opensdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs a chat task that needs runtime permissions (album, camera, saving a picture): the granted
 * task when the app holds every permission. Else, given an activity, it shows the reason and asks
 * for them, and the task runs when the user starts it again; given no activity, the denied task
 * runs.
 */
public class PermissionUtil {
    public static final int REQUEST_CODE = 0x7E57;

    public static PermissionTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionTask(context, permissions);
    }

    public static class PermissionTask {
        public final Context context;
        public final String[] permissions;
        public String rationalStr;
        public Runnable onGranted;
        public Runnable onDenied;

        PermissionTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        /**
         * The reason shown to the user when the permissions are asked for.
         */
        public PermissionTask setRationalStr(String rationalStr) {
            this.rationalStr = rationalStr;
            return this;
        }

        public PermissionTask setTaskOnPermissionGranted(Runnable task) {
            this.onGranted = task;
            return this;
        }

        public PermissionTask setTaskOnPermissionDenied(Runnable task) {
            this.onDenied = task;
            return this;
        }

        public void execute() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (context instanceof Activity) {
                        if (rationalStr != null) {
                            Toast.makeText(context, rationalStr, Toast.LENGTH_LONG).show();
                        }
                        ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
                    } else if (onDenied != null) {
                        onDenied.run();
                    }
                    return;
                }
            }
            if (onGranted != null) {
                onGranted.run();
            }
        }
    }
}
