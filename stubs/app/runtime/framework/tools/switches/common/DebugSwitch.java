// Stand-in for the component-model SDK's debug switch (app.runtime.framework.tools.switches.common), set
// from its debug screen's link. The SDK stand-in has no such switch, so there is nothing to set or say.
package app.runtime.framework.tools.switches.common;

import android.content.Context;
import android.net.Uri;

public final class DebugSwitch {
    private DebugSwitch() {
    }

    /** The line the debug screen shows for the link; null: none. */
    public static String handle(Context context, Uri uri) {
        return null;
    }
}
