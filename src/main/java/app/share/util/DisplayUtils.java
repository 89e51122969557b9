/*
 * Reads display metrics: the default display's size in pixels, the status bar height, and
 * dp-to-pixel conversion.
 */
package app.share.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import app.log.Logger;

import java.lang.reflect.Field;

public class DisplayUtils {
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getSize reports the usable area, which can exclude system decorations such as the
        // navigation bar.
        wm.getDefaultDisplay().getSize(size);
        // Index 0 is the width and index 1 is the height.
        return new int[]{size.x, size.y};
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        // read the hidden system dimension via reflection, fall back to 38 px
        int statusBarHeight = 38;
        try {
            // The field's value is a resource id, which the app's Resources then turn into pixels.
            // Any failure, such as the class or field being unavailable, keeps the 38 px fallback.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.getDeclaredConstructor().newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Logger.logError("Share", "DisplayUtils", "getStatusBarHeight", e);
        }
        return statusBarHeight;
    }

    public static int dpToPx(Context context, float dp){
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
