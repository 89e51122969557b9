// Stand-in for the muise runtime's helpers (muise.runtime.framework.sdk): whether the device's language
// reads right to left, and the engine's config values (system/userAgent: the platform's http agent).
package muise.runtime.framework.sdk;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class MUSUtils {
    private MUSUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static String getConfig(String group, String key) {
        if ("system".equals(group) && "userAgent".equals(key)) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
        return "";
    }
}
