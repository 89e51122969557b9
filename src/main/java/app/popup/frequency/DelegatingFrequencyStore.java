/*
 * Fulfils ConfigFrequencyStore by forwarding the four config frequency calls to PopAidlClient's
 * singleton and returning its results unchanged. load and clearConfigFrequencyInfo do nothing, and
 * getFilePath returns an empty string, so this store keeps no local state. One shared instance
 * lives in DelegatingStoreHolder.
 */
package app.popup.frequency;

import aidl.PopAidlClient;

import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;

/**
 * 频控信息代理仓库
 */
public class DelegatingFrequencyStore implements ConfigFrequencyStore {

    public static DelegatingFrequencyStore getInstance() {
        return DelegatingFrequencyStore.DelegatingStoreHolder.getInstance();
    }

    /**
     * Left empty because this store has nothing local to load.
     */
    @Override
    public void load() {

    }

    @Override
    public void clearConfigFrequencyInfo() {

    }

    /**
     * Empty because this store has no file of its own.
     */
    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public int checkConfigFrequencyInfo(BaseConfigItem config) {
        return PopAidlClient.getInstance().checkConfigFrequencyInfo(config);
    }

    @Override
    public FrequencyManager.FrequencyInfo getFrequencyInfo(BaseConfigItem config) {
        return PopAidlClient.getInstance().getFrequencyInfo(config);
    }

    @Override
    public boolean updateConfigFrequencyInfo(BaseConfigItem config) {
        return PopAidlClient.getInstance().updateConfigFrequencyInfo(config);
    }

    @Override
    public void putFrequencyInfos(List<BaseConfigItem> baseConfigItemList, boolean isIncrement) {
        PopAidlClient.getInstance().putFrequencyInfos(baseConfigItemList, isIncrement);
    }

    public static class DelegatingStoreHolder {
        /**
         * Built when the holder class is first used. The field is public and not final, so it can
         * be reassigned.
         */
        public static DelegatingFrequencyStore instance = new DelegatingFrequencyStore();

        public static DelegatingFrequencyStore getInstance() {
            return instance;
        }
    }

}
