// Stand-in for the component-model SDK's debug gate (app.runtime.framework.tools.debug): debug tools
// act only in a debuggable build of the app.
package app.runtime.framework.tools.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugGate {
    private DebugGate() {
    }

    public static boolean isEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
