// Stand-in for the template engine's (muise) page instance API: the page's context and whether it is gone,
// which the engine's modules check before they act.
package muise.runtime.framework.sdk;

import android.content.Context;

public interface MUSInstance {
    Context getUIContext();

    boolean isDestroyed();
}
