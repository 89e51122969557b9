// Stand-in for the maker's user-tracking SDK: its button-click entry. A click goes to the default
// tracker as a control hit (page, control, and each "key=value" argument as a property).
package usertrack;

import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public final class ButtonTracker {

    private ButtonTracker() {
    }

    public static void click(CT type, String controlName, String... kvs) {
        clickOnPage(null, type, controlName, kvs);
    }

    public static void clickOnPage(String pageName, CT type, String controlName, String... kvs) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        if (kvs != null) {
            for (String kv : kvs) {
                int eq = kv == null ? -1 : kv.indexOf('=');
                if (eq > 0) {
                    builder.setProperty(kv.substring(0, eq), kv.substring(eq + 1));
                }
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
