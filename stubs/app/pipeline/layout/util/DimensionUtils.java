// Stand-in for the dynamic-template SDK's screen-size helper (render sizes and measure specs).
package app.pipeline.layout.util;

import android.content.res.Resources;
import android.view.View;

public final class DimensionUtils {
    private DimensionUtils() {}

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Exactly the screen width. */
    public static int getWidthSpec() {
        return View.MeasureSpec.makeMeasureSpec(screenWidth(), View.MeasureSpec.EXACTLY);
    }

    /** Height as the content needs. */
    public static int getHeightSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
