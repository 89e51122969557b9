/*
 * Reports whether the app is debuggable by reading the FLAG_DEBUGGABLE bit of the application set
 * in AppContext; before AppContext.init runs it answers false.
 */
package lib.imagesearch.core.util;

import android.content.pm.ApplicationInfo;

/**
 * Whether the app runs as a debug build.
 */
public class DebugUtils {

    public static boolean isDebug() {
        return AppContext.getApplication() != null
                && (AppContext.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }
}
