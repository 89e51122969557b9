/*
 * Keeps incremental config state in process memory: three CopyOnWriteArrayLists (ids, config
 * items, JSON configs) and four volatile flags. getInstance chooses the backing store: when
 * PopLayer.l().u() is false it returns the LegacyConfigStore singleton, otherwise this class's
 * single instance. The getters return the live lists, so every caller reads and changes the same
 * shared data.
 */
package dorverex.store;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.Monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Monitor.b_2
public class ConfigStoreImpl implements ConfigStore {

    /**
     * Ids are appended by addConfig, so duplicates can build up, and removeConfig takes out only
     * the first match.
     */
    @Monitor.c_2(name = "incremental_config_set")
    public List<String> incrementalConfigSet;

    @Monitor.c_2(name = "incremental_config_items")
    public List<BaseConfigItem> incrementalConfigItems;

    public List<JSONObject> jsonConfigs;
    /**
     * The flags are volatile, so a write on one thread is seen by reads on others without locking.
     */
    public volatile boolean updated;
    public volatile boolean pending;
    public volatile boolean forced;
    public volatile boolean enabled;

    public ConfigStoreImpl() {
        incrementalConfigSet = new CopyOnWriteArrayList<String>();
        incrementalConfigItems = new CopyOnWriteArrayList<BaseConfigItem>();
        jsonConfigs = new CopyOnWriteArrayList<JSONObject>();
        updated = false;
        pending = false;
        forced = false;
        enabled = false;
    }

    /**
     * The instance is built when this holder class is first used, so every call to getInstance on
     * this path returns the same store.
     */
    public static class ConfigStoreImplHolder {
        public static ConfigStore instance = new ConfigStoreImpl();

        public static ConfigStore getInstance() {
            return instance;
        }
    }

    public static ConfigStore getInstance() {
        if (!PopLayer.l().u()) {
            return LegacyConfigStore.getInstance();
        }
        return ConfigStoreImplHolder.getInstance();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasUpdate() {
        // True while either flag is set, e.g. updated false and pending true gives true.
        return updated || pending;
    }


    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public List<String> getConfigSet() {
        return incrementalConfigSet;
    }

    @Override
    public List<JSONObject> getJsonConfigs() {
        return jsonConfigs;
    }

    @Override
    public void clearConfigSet() {
        incrementalConfigSet.clear();
    }

    @Override
    public void clearJsonConfigs() {
        jsonConfigs.clear();
    }

    @Override
    public void addJsonConfig(JSONObject configItem) {
        // Null configs are ignored, so the list never holds null.
        if (configItem == null) {
            return;
        }
        jsonConfigs.add(configItem);
    }


    @Override
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    @Override
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    @Override
    public List<BaseConfigItem> getConfigItems() {
        return incrementalConfigItems;
    }

    @Override
    public void clearConfigItems() {
        incrementalConfigItems.clear();
    }

    @Override
    public void removeConfig(String id) {
        incrementalConfigSet.remove(id);
    }

    @Override
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public void removeConfigItem(BaseConfigItem item) {
        incrementalConfigItems.remove(item);
    }

    @Override
    public boolean isForced() {
        return forced;
    }

    @Override
    public void addConfigItem(final BaseConfigItem item) {
        incrementalConfigItems.add(item);
    }


    @Override
    public void addConfig(final String id) {
        incrementalConfigSet.add(id);
    }


}
