/*
 * Answers whether a package is installed and whether any activity can handle an intent, using the
 * PackageManager and returning false when the lookup fails.
 */
package app.share.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.log.Logger;
import app.platform.PlatformInfo;

import java.util.List;

public class PackageUtils {

    public static boolean isAppInstalled(String packageName){
        return checkPackageInstalled(packageName, PlatformInfo.getContext());
    }

    /**
     * Only a missing package maps to false, and other exceptions from the lookup reach the caller.
     */
    public static boolean checkPackageInstalled(String packageNameStr, Context cxt) {
        try {
            final PackageInfo packageInfo = cxt.getPackageManager()
                    .getPackageInfo(packageNameStr, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null)
            return false;
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
            // True when at least one activity matches. A null context, a lookup exception or an
            // empty result all give false.
            return resolveInfo != null && !resolveInfo.isEmpty();
        } catch (Exception ex) {
            Logger.logException("Share", "PackageUtils", ex);
        }
        return false;
    }
}
