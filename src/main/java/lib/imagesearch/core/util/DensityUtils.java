package lib.imagesearch.core.util;

import android.content.res.Resources;

/**
 * dp and pixel conversion with the display density.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
