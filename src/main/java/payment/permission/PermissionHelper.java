/*
 * Requests Android runtime permissions for a caller that must be an Activity or a support Fragment
 * and must also implement PermissionCallbacks. A request starts in requestWithRationale or
 * requestWithDefaultText, which may show an explanatory dialog before calling requestPermissions2.
 * The caller then forwards the system result to onRequestPermissionsResult. That method splits the
 * results into granted and denied lists and notifies the callbacks. When nothing was denied, it
 * also uses reflection to run the caller's methods annotated with OnPermissionDefault for the same
 * request code.
 */
package payment.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taobao.tmoversea.android.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Throws IllegalArgumentException unless the caller is both a UI type and a
     * PermissionCallbacks. The type check comes first, so a caller that implements the interface
     * but is neither an Activity nor a Fragment gets the first message.
     */
    public static void checkCaller(Object caller) {
        if (!(caller instanceof Fragment) && !(caller instanceof Activity)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        } else if (!(caller instanceof PermissionCallbacks)) {
            throw new IllegalArgumentException("Caller must implement PermissionCallbacks.");
        }
    }

    /**
     * Validates the caller, then sends the request through ActivityCompat for an Activity, or
     * through the Fragment itself so the result comes back to that Fragment.
     */
    public static void requestPermissions2(Object caller, String[] perms, int requestCode) {
        checkCaller(caller);
        if (caller instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) caller, perms, requestCode);
            return;
        }
        if (caller instanceof Fragment) {
            // Exceptions from the Fragment request are swallowed, so in that case no request is
            // made and no result callback follows.
            try {
                ((Fragment) caller).requestPermissions(perms, requestCode);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null for a caller of any other type; a Fragment's getActivity can also be null when
     * it has no host.
     */
    public static Activity getActivity2(Object caller) {
        if (caller instanceof Activity) {
            return (Activity) caller;
        }
        if (caller instanceof Fragment) {
            return ((Fragment) caller).getActivity();
        }
        return null;
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Before API 23 permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
            return true;
        }
        // Each permission must report 0 (granted), and the first one that does not ends the check
        // with false; an empty list yields true.
        for (String perm : perms) {
            if (!(ContextCompat.checkSelfPermission(context, perm) == 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * grantResults is matched to permissions by index and must be at least as long. Example:
     * permissions [CAMERA, RECORD_AUDIO] with results [0, -1] give granted [CAMERA] and denied
     * [RECORD_AUDIO]; both callbacks fire and no default method runs.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object caller) {
        checkCaller(caller);
        PermissionCallbacks permissionCallbacks = (PermissionCallbacks) caller;
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String perm = permissions[index];
            if (grantResults[index] == 0) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        // Each callback fires only for a non-empty list, so empty result arrays notify nothing.
        if (!granted.isEmpty()) {
            permissionCallbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            permissionCallbacks.onPermissionsDenied(requestCode, denied);
        }
        // Default methods run only after the callbacks, and only when at least one permission was
        // granted and none was denied.
        if (!granted.isEmpty() && denied.isEmpty()) {
            runDefaultMethod(caller, requestCode);
        }
    }

    /**
     * When any permission needs a rationale, shows a non-cancelable dialog with the rationale and
     * requests only from its positive button; otherwise requests at once. The dialog is built on
     * the Activity returned by getActivity2.
     */
    public static void requestWithRationale(final Object caller, String rationale, int positiveButton, int negativeButton, final int requestCode, final String... perms) {
        boolean next;
        checkCaller(caller);
        PermissionCallbacks permissionCallbacks = (PermissionCallbacks) caller;
        int length = perms.length;
        boolean showRationale = false;
        int index = 0;
        // showRationale becomes true once any permission needs a rationale
        while (true) {
            next = true;
            if (index >= length) {
                break;
            } else if (!showRationale && !shouldShowRationale(caller, perms[index])) {
                next = false;
            }
            showRationale = next;
            index++;
        }
        if (showRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity2(caller));
            builder.setMessage((CharSequence) rationale);
            builder.setCancelable(false);
            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The permissions are requested only when the user presses the positive
                    // button.
                    PermissionHelper.requestPermissions2(caller, perms, requestCode);
                }
            });
            builder.create().show();
            return;
        }
        requestPermissions2(caller, perms, requestCode);
    }

    /**
     * Same as requestWithRationale, with the module's accept and deny string resources as the
     * button labels.
     */
    public static void requestWithDefaultText(Object caller, String rationale, int requestCode, String... perms) {
        requestWithRationale(caller, rationale, R.string.payment_result_permission_accept, R.string.payment_result_permission_deny, requestCode, perms);
    }

    /**
     * Scans only the methods declared on the caller's own class, not inherited ones. It invokes
     * every method annotated with this request code and makes each one accessible first if it is
     * not already.
     */
    public static void runDefaultMethod(Object caller, int requestCode) {
        for (Method method : caller.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(OnPermissionDefault.class)
                    && method.getAnnotation(OnPermissionDefault.class).value() == requestCode) {
                // An annotated method that takes parameters stops the scan with a
                // RuntimeException, which propagates out of onRequestPermissionsResult.
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute non-void method " + method.getName());
                }
                try {
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    method.invoke(caller, new Object[0]);
                } catch (IllegalAccessException e) {
                    Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                } catch (InvocationTargetException e2) {
                    Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e2);
                }
            }
        }
    }

    /**
     * Returns false for any caller that is neither an Activity nor a Fragment, so no rationale
     * dialog is shown for it.
     */
    public static boolean shouldShowRationale(Object caller, String perm) {
        if (caller instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) caller, perm);
        }
        if (caller instanceof Fragment) {
            return ((Fragment) caller).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * Implemented by callers; each list holds only the permissions of one result, in the order
     * they were reported.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionsGranted(int requestCode, List<String> perms);
    }
}
