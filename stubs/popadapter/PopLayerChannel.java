// Stand-in for the popup-layer adapter's config channel (popadapter): one scope of popups (1 app,
// 2 page, 3 view, as the SDK's Domain numbers them) and the remote-config namespaces its popup
// configs are read from (the first given when it is made, more through addConfigKey).
package popadapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopLayerChannel {
    private final int domain;
    private final List<String> configKeys = new ArrayList<>();

    public PopLayerChannel(int domain, String configKey) {
        this.domain = domain;
        addConfigKey(configKey);
    }

    public void addConfigKey(String configKey) {
        if (configKey != null && !configKey.isEmpty() && !configKeys.contains(configKey)) {
            configKeys.add(configKey);
        }
    }

    public int getDomain() {
        return domain;
    }

    public List<String> getConfigKeys() {
        return Collections.unmodifiableList(configKeys);
    }
}
