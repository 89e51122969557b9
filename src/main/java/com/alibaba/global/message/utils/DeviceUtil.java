/*
 * Gathers device, locale and screen facts, reading most display values through WindowManager's
 * default Display. Density, screen dp width and screen size in inches are computed once and cached
 * in static fields. The dp and inch methods also share one cached DisplayMetrics, so whichever
 * runs first fills it for the other. Width and height queries are not cached, and they return 720
 * and 1080 when no Display is available.
 */
package com.alibaba.global.message.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.platform.PlatformInfo;
import app.log.Logger;

import java.util.Locale;

public final class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    public static DisplayMetrics sMetrics;
    /**
     * Reused by getScreenWidth and getScreenHeight, which overwrite it on each call.
     */
    public static final Point screenSize;
    /**
     * -1 marks the value as not loaded yet for getDisplayDensity.
     */
    public static float sDisplayDensity;

    static {
        screenSize = new Point();
        // sScreenDpWidth 0 and sScreenInchWidth 0.0 likewise mean not computed, so each is worked
        // out again on later calls until a nonzero value is stored.
        sDisplayDensity = -1.0F;
        sScreenDpWidth = 0;
        sScreenInchWidth = 0.0D;
    }

    public DeviceUtil() {
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Callers must handle a null Display.
        return wm == null ? null : wm.getDefaultDisplay();
    }

    public static float getDisplayDensity() {
        // Reads density from the app context's resources once; later calls return the cached
        // value.
        if (sDisplayDensity < 0.0F) {
            Resources res = PlatformInfo.getContext().getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            sDisplayDensity = metrics.density;
        }

        return sDisplayDensity;
    }

    public static String getOsVersion() {
        return "android " + Build.VERSION.RELEASE;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks for the basic PackageInfo only; when the package is not found, the error
            // is logged and null is returned.
            pi = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Message", TAG, "get package info error", e);
        }

        return pi;
    }

    public static int getScreenDpWidth(Context context) {
        if (sScreenDpWidth == 0) {
            // Reuses metrics filled by an earlier call; density 0 means they were never filled, so
            // the Display is queried again. Example: 1080 px wide at density 2.75 gives 392 dp.
            if (sMetrics != null && sMetrics.density != 0.0F) {
                sScreenDpWidth = (int) ((float) sMetrics.widthPixels / sMetrics.density);
            } else {
                Display display = getDisplay(context);
                sMetrics = new DisplayMetrics();
                // Without a Display the fresh metrics stay zero and density is 0, so the width
                // stays 0 and is retried on the next call.
                if (display != null) {
                    display.getMetrics(sMetrics);
                }

                if (sMetrics.density != 0.0F) {
                    sScreenDpWidth = (int) ((float) sMetrics.widthPixels / sMetrics.density);
                }
            }
        }

        return sScreenDpWidth;
    }

    public static int getScreenHeight(Context context) {
        Display display = getDisplay(context);
        if (display != null) {
            // getSize writes into the shared screenSize point, and the result is read from it
            // right after.
            display.getSize(screenSize);
            return screenSize.y;
        } else {
            return 1080;
        }
    }

    public static int getScreenHeight() {
        return getScreenHeight(PlatformInfo.getContext());
    }

    /**
     * Computes the screen diagonal in inches from pixels over dpi on each axis. Example: 1080×1920
     * px at 480 dpi both ways gives 2.25 and 4.0 inches, so sqrt(5.0625 + 16) ≈ 4.59.
     */
    public static double getScreenInchWidth(Context context) {
        if (sScreenInchWidth == 0.0D) {
            if (sMetrics != null) {
                double width = Math.pow((double) ((float) sMetrics.widthPixels / sMetrics.xdpi), 2.0D);
                double height = Math.pow((double) ((float) sMetrics.heightPixels / sMetrics.ydpi), 2.0D);
                sScreenInchWidth = Math.sqrt(width + height);
            } else {
                Display display = getDisplay(context);
                sMetrics = new DisplayMetrics();
                if (display != null) {
                    display.getMetrics(sMetrics);
                    double width = Math.pow((double) ((float) sMetrics.widthPixels / sMetrics.xdpi), 2.0D);
                    double height = Math.pow((double) ((float) sMetrics.heightPixels / sMetrics.ydpi), 2.0D);
                    sScreenInchWidth = Math.sqrt(width + height);
                }
            }
        }

        return sScreenInchWidth;
    }

    public static int getScreenWidth(Context context) {
        Display display = getDisplay(context);
        if (display != null) {
            display.getSize(screenSize);
            return screenSize.x;
        } else {
            return 720;
        }
    }

    public static int getScreenWidth() {
        return getScreenWidth(PlatformInfo.getContext());
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then resolves it to pixels; any failure is logged and gives 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.getDeclaredConstructor().newInstance();
            String heightStr = clazz.getField("status_bar_height").get(object).toString();
            int height = Integer.parseInt(heightStr);
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
            return 0;
        }
    }

    /**
     * Returns PowerManager.isScreenOn(), or false when the service is missing.
     */
    public static boolean isInteractive(Context context) {
        boolean isInteractive = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isInteractive = powerManager.isScreenOn();
        }

        return isInteractive;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 1.5
     * is 15.0 + 0.5, giving 15, and 10.5 dp gives 16.25, giving 16.
     */
    public static int dp2px(Context ctx, float dp) {
        return (int) (dp * getDisplayDensity() + 0.5F);
    }

    /**
     * Same rounding in reverse: 45 px at density 3.0 is 15.0 + 0.5, giving 15.
     */
    public static int px2dp(Context ctx, float px) {
        return (int) (px / getDisplayDensity() + 0.5F);
    }

    public static int sScreenDpWidth;
    public static double sScreenInchWidth;
}
