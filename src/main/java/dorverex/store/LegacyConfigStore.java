/*
 * Implements ConfigStore by forwarding each call to the PopAidlClient singleton, so this object
 * holds no state of its own. isEnabled reads the increment dirty flag, hasUpdate the
 * updating-config flag, and isForced the inited-config flag. Both JSON-config writers and
 * setForced do nothing, and getJsonConfigs returns null.
 */
package dorverex.store;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

import aidl.PopAidlClient;

public class LegacyConfigStore implements ConfigStore {


    public LegacyConfigStore() {

    }

    /**
     * INSTANCE is created when this holder class first loads, giving one shared forwarding store.
     */
    public static class LegacyConfigStoreHolder {
        public static LegacyConfigStore INSTANCE = new LegacyConfigStore();

        public static LegacyConfigStore getInstance() {
            return INSTANCE;
        }

    }

    public static LegacyConfigStore getInstance() {
        return LegacyConfigStoreHolder.getInstance();
    }

    @Override
    public boolean isEnabled() {
        // Reads isIncrementDirty, while setEnabled writes through setIsPageIncrementDirty.
        return PopAidlClient.getInstance().isIncrementDirty();
    }


    @Override
    public boolean hasUpdate() {
        return PopAidlClient.getInstance().isIncrementUpdatingConfig();
    }


    @Override
    public List<String> getConfigSet() {
        return PopAidlClient.getInstance().getIncrementCurrentConfigSet();
    }

    @Override
    public List<JSONObject> getJsonConfigs() {
        // Returns null here, unlike the in-memory store, so callers must check for null before
        // iterating.
        return null;
    }

    @Override
    public void clearConfigSet() {
        PopAidlClient.getInstance().clearPageIncrementCurrentConfigIds();
    }

    @Override
    public void clearJsonConfigs() {

    }

    @Override
    public void addJsonConfig(JSONObject configItem) {

    }

    @Override
    public void setEnabled(final boolean enabled) {
        PopAidlClient.getInstance().setIsPageIncrementDirty(enabled);
    }

    /**
     * setUpdated goes to setIsIncrementInitConfigTaskUpdating, and setPending goes to
     * setIsPageIncrementInitConfigTaskUpdating.
     */
    @Override
    public void setUpdated(final boolean updating) {
        PopAidlClient.getInstance().setIsIncrementInitConfigTaskUpdating(updating);
    }

    /**
     * Does nothing, so isForced keeps reporting the client's inited-config flag whatever is passed
     * here.
     */
    @Override
    public void setForced(final boolean forced) {

    }

    @Override
    public List<BaseConfigItem> getConfigItems() {
        return PopAidlClient.getInstance().getPageIncrementCurrentConfigItems();
    }


    @Override
    public void clearConfigItems() {
        PopAidlClient.getInstance().clearPageIncrementCurrentConfigItems();
    }


    @Override
    public void removeConfig(final String id) {
        PopAidlClient.getInstance().removePageIncrementCurrentConfigId(id);
    }


    @Override
    public void setPending(final boolean pending) {
        PopAidlClient.getInstance().setIsPageIncrementInitConfigTaskUpdating(pending);
    }


    @Override
    public void removeConfigItem(final BaseConfigItem item) {
        PopAidlClient.getInstance().removePageIncrementCurrentConfigItem(item);
    }


    @Override
    public boolean isForced() {
        return PopAidlClient.getInstance().isIncrementInitedConfig();
    }


    @Override
    public void addConfigItem(BaseConfigItem item) {
        PopAidlClient.getInstance().addPageIncrementCurrentConfigItem(item);
    }


    @Override
    public void addConfig(String id) {
        PopAidlClient.getInstance().addPageIncrementCurrentConfigId(id);
    }


}
