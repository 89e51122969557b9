/*
 * Reports whether the default locale lays out text right to left.
 */
package app.rtl;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtils {

    public static boolean isRtl() {
        boolean isRTL = false;
        // Before Jelly Bean MR1 the locale is not checked, and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final int directionality =
                    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            isRTL = (directionality == View.LAYOUT_DIRECTION_RTL);
        }
        return isRTL;
    }
}
