// Stand-in for the component-model SDK's template download-refresh switch
// (app.runtime.framework.tools.switches.common), set from its debug screen. The template engine here is
// a stand-in that downloads nothing, so there is nothing to set or say.
package app.runtime.framework.tools.switches.common;

import android.content.Context;

public final class DownloadRefreshSwitch {
    private DownloadRefreshSwitch() {
    }

    /** The line the debug screen shows; null: none. */
    public static String apply(Context context, boolean enable) {
        return null;
    }
}
