/*
 * Wraps a check of runtime permissions in a builder: create makes it, the setters store actions,
 * and execute checks each permission in turn. If every one is granted, or the array is empty, the
 * granted action runs at once; otherwise all the permissions are requested and the denied action
 * runs.
 */
package lib.imagesearch.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions: the granted action runs when all are granted, else the
 * permissions are requested and the denied action runs.
 */
public class PermissionHelper {

    /** One request for some permissions. */
    public static class Builder {
        private final Activity activity;
        private final String[] permissions;
        /**
         * Only stored and returned by getRationale; execute does not show it.
         */
        private String rationale;
        private Runnable grantedAction;
        private Runnable deniedAction;

        /**
         * Package-private, so code outside this package starts a request through create.
         */
        Builder(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setGrantedAction(Runnable action) {
            this.grantedAction = action;
            return this;
        }

        public Builder setDeniedAction(Runnable action) {
            this.deniedAction = action;
            return this;
        }

        public String getRationale() {
            return rationale;
        }

        /**
         * The denied action runs right after the request is sent, before the user answers; the
         * user's choice comes back to the activity's onRequestPermissionsResult with REQUEST_CODE.
         */
        public void execute() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    if (deniedAction != null) {
                        deniedAction.run();
                    }
                    return;
                }
            }
            if (grantedAction != null) {
                grantedAction.run();
            }
        }
    }

    public static final int REQUEST_CODE = 0x1e57;

    public static Builder create(Activity activity, String[] permissions) {
        return new Builder(activity, permissions);
    }
}
