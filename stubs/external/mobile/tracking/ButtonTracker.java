// Stand-in for the tracking SDK's control-click call (a tapped control of a page, with its arguments as
// "k=v," text): sent to the default tracker as a click hit.
package external.mobile.tracking;

import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class ButtonTracker {
    private ButtonTracker() {
    }

    public static void trackClick(String pageName, CT type, String controlName, String args) {
        Map<String, String> hit = new HashMap<>();
        hit.put("page", pageName);
        hit.put("control", type + "-" + controlName);
        hit.put("args", args);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
