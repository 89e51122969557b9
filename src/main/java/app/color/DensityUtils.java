package app.color;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Density-independent pixels to screen pixels, with the context's display metrics.
 */
public class DensityUtils {

    /**
     * The metrics conversions without a context use: those of the context given to init, else the
     * system's.
     */
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Rounded to the nearest pixel; a value between 0 and 1 pixel gives 1, as view sizes need.
     */
    public static int dp2px(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        int rounded = Math.round(px);
        if (rounded == 0 && px > 0) {
            return 1;
        }
        return rounded;
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        DisplayMetrics dm = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return Math.max(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm)), dp > 0 ? 1 : Integer.MIN_VALUE);
    }

    public static int getDimenPixel(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
