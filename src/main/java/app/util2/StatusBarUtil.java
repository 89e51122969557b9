package app.util2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Status bar styles.
 */
public class StatusBarUtil {

    /** Lets the page draw under a transparent status bar. */
    public static void setImmersive(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
