package app.runtime.ui.display;

import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (a display cutout) from the window's insets.
 */
public final class NotchDetector {

    /**
     * Before Android 9 or without insets no cutout is reported, so the answer is false.
     */
    public static boolean hasNotch(Context context, WindowInsets windowInsets) {
        if (windowInsets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return windowInsets.getDisplayCutout() != null;
    }
}
