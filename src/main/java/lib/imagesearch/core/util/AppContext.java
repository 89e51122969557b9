package lib.imagesearch.core.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The app as the image-search pages see it: its context, screen, clock and settings. The
 * application is set when the first image-search page opens.
 */
public class AppContext {

    private static Application application;
    private static String ttid = "";
    /** Size of the camera images the detectors get. */
    private static int imageWidth = 720;
    private static int imageHeight = 1280;

    public static void init(Application app) {
        if (application == null) {
            application = app;
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getImageWidth() {
        return imageWidth;
    }

    public static int getImageHeight() {
        return imageHeight;
    }

    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    /** GPU compute for the on-device models is not used. */
    public static boolean supportsOpenCL() {
        return false;
    }

    public static String getTtid() {
        return ttid;
    }

    public static void setTtid(String value) {
        ttid = value == null ? "" : value;
    }
}
