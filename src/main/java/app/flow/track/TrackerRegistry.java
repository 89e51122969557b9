/*
 * Keeps one lazily created registry per process. TrackerEventHandler reads its listener field,
 * which stays null until setListener is called.
 */
package app.flow.track;

import pelrito.ext.ExtConfig;

@Deprecated
public class TrackerRegistry {

    public static TrackerRegistry instance = null;

    public ExtConfig.ExtListener listener = null;

    public static TrackerRegistry getInstance() {
        if (instance == null) {
            instance = new TrackerRegistry();
        }
        return instance;
    }

    @SuppressWarnings("SameParameterValue")
    public void setListener(ExtConfig.CallbackHook callbackHook, ExtConfig.ExtListener listener) {
        this.listener = listener;
    }

}
