/*
 * A search tracker on BaseTracker with the fixed name "twSearch", which is also its page name;
 * defaultPageName returns that name without an instance.
 */
package app.searchtrack;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.track.BaseTracker;

public class TwSearchTracker extends BaseTracker {

    public TwSearchTracker(CoreContext context) {
        super("twSearch", context);
    }

    @Override
    public String getPageName() {
        return defaultPageName();
    }

    public static String defaultPageName() {
        return "twSearch";
    }
}
