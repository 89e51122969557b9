/*
 * Detects a display notch. It first checks a framework string resource that describes the built-in
 * display cutout, and if that is absent it asks NotchDetector using the window insets. Every
 * failure is logged and reported as no notch.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.WindowInsets;

import app.log.Logger;
import app.platform.PlatformInfo;
import app.runtime.ui.display.NotchDetector;

/**
 * 刘海屏工具类
 */
public final class NotchUtils {

    public static boolean hasNotch(Context context, WindowInsets windowInsets) {
        try {
            boolean hasSystemNotch = hasSystemNotch();
            // Short-circuits, so NotchDetector is consulted only when the framework resource shows
            // no cutout.
            boolean hasMobileNotch = hasSystemNotch || NotchDetector.hasNotch(context, windowInsets);
            Logger.logDebug("COMMON", "NotchUtils", "Mobile hasNotch = %b", hasMobileNotch);
            return hasMobileNotch;
        } catch (Exception e) {
            Logger.logError("COMMON", "NotchUtils", e);
        }
        return false;
    }

    /**
     * 判断是否存在刘海屏
     */
    public static boolean hasSystemNotch() {
        try {
            // If the application is not yet set, the exception is caught and the result is false.
            Resources resources = PlatformInfo.getApplication().getResources();
            String resName = "config_mainBuiltInDisplayCutout";
            // getIdentifier returns 0 when the platform does not define this resource, which leads
            // to false below.
            int resId = resources.getIdentifier(resName, "string", "android");
            String cutout;
            if (resId > 0) {
                cutout = resources.getString(resId);
            } else {
                cutout = null;
            }
            return !(cutout == null || TextUtils.isEmpty(cutout));
        } catch (Exception e) {
            Logger.logWarning("COMMON", "NotchUtils", e);
        }
        return false;
    }
}
