package app.core.orange;

import com.taobao.orange.OConfigListener;

import java.util.Map;

/**
 * A remote-config listener that is told only which namespace changed, with a flag that is true
 * when the namespace's values were updated.
 */
public abstract class ConfigListener implements OConfigListener {

    public abstract void onConfigUpdate(String namespace, boolean updateFlag);

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> args) {
        onConfigUpdate(namespace, true);
    }
}
