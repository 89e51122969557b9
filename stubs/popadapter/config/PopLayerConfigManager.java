// Stand-in for the popup-layer adapter's config manager (popadapter.config): the pages popups are
// kept off and the web bridge calls a popup page may not make. No remote config names either here,
// so both lists are empty.
package popadapter.config;

import java.util.Collections;
import java.util.List;

public class PopLayerConfigManager {
    private static final PopLayerConfigManager INSTANCE = new PopLayerConfigManager();

    public static PopLayerConfigManager getInstance() {
        return INSTANCE;
    }

    /** "plugin.action" names a popup page may not call. */
    public List<String> getBlockedJsApis() {
        return Collections.emptyList();
    }

    /** Class names of the pages no popup is shown on. */
    public List<String> getBlockedActivities() {
        return Collections.emptyList();
    }
}
