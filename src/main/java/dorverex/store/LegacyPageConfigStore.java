/*
 * Read-only PageConfigStore over the PopAidlClient singleton's observe state: dirty and updating
 * flags, config ids, config items, black list and config version. Each setter is empty, so writes
 * through this store are dropped and later reads still return the client's values.
 */
package dorverex.store;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

import aidl.PopAidlClient;

public class LegacyPageConfigStore implements PageConfigStore {

    public LegacyPageConfigStore() {

    }

    /**
     * INSTANCE is created when this holder class is first used and is shared by every caller of
     * getInstance.
     */
    public static class LegacyPageConfigStoreHolder {

        public static LegacyPageConfigStore INSTANCE = new LegacyPageConfigStore();

        public static LegacyPageConfigStore getInstance() {
            return INSTANCE;
        }

    }

    public static LegacyPageConfigStore getInstance() {
        return LegacyPageConfigStoreHolder.getInstance();
    }

    @Override
    public boolean isEnabled() {
        return PopAidlClient.getInstance().isObserveDirty();
    }


    @Override
    public boolean isPageEnabled() {
        return PopAidlClient.getInstance().isObserveUpdatingConfig();
    }


    @Override
    public List<String> getConfigSet() {
        return PopAidlClient.getInstance().getObserveCurrentConfigSet();
    }

    @Override
    public List<BaseConfigItem> getConfigItems() {
        return PopAidlClient.getInstance().getPageObserveCurrentConfigItems();
    }


    @Override
    public List<String> getBlackList() {
        return PopAidlClient.getInstance().getObserveCurrentBlackList();
    }

    @Override
    public String getPageOrangeVersion() {
        return PopAidlClient.getInstance().getObserveCurConfigVersion();
    }


    /**
     * Intentionally empty, like every setter below; state changes only inside PopAidlClient.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        // do nothing
    }

    @Override
    public void setEnabledFlag(final boolean enabledFlag) {
        // do nothing
    }


    @Override
    public void setConfigSet(List<String> configSet) {
        // do nothing
    }

    @Override
    public void setConfigItems(List<BaseConfigItem> items) {
        // do nothing
    }


    @Override
    public void setBlackList(List<String> blackList) {
        // do nothing
    }

    @Override
    public void setPageOrangeVersion(String version) {
        // do nothing
    }


}
