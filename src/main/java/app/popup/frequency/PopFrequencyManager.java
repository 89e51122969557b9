/*
 * Keeps frequency records per config indexID on top of FrequencyManager, under two storage keys
 * from getConfigKey: one for incremental configs and one for the rest. select returns this class's
 * singleton when PopLayer.l().u() is true and DelegatingFrequencyStore otherwise, so callers work
 * through ConfigFrequencyStore either way. Check and update gather the key, the indexID, the
 * config's start time, the value of PopLayer.l().f() and the freq settings, and pass them to
 * inherited methods.
 */
package app.popup.frequency;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * poplayer 频次类.
 */
public class PopFrequencyManager extends FrequencyManager implements ConfigFrequencyStore {
    public static ConfigFrequencyStore select() {
        if (!PopLayer.l().u()) {
            return DelegatingFrequencyStore.getInstance();
        } else {
            return PopFrequencyManager.FrequencyManagerHolder.getInstance();
        }
    }

    @Override
    public void clearConfigFrequencyInfo() {
        // Both keys are added, so clearing drops the incremental and non-incremental records
        // together.
        List<String> keys = new ArrayList<String>();
        keys.add(getConfigKey(true));
        keys.add(getConfigKey(false));

        m(keys);
    }

    @Override
    public int checkConfigFrequencyInfo(BaseConfigItem config) {
        // -1 marks a null config or one without freq settings, as the interface documents.
        if (config == null || config.freq == null) {
            return -1;
        }

        String key = getConfigKey(config.isIncremental());
        String indexID = config.indexID;
        long configStartTime = config.getStartTimeStamp();
        long curTime = PopLayer.l().f();
        BaseConfigItem.FrequencyConfigInfo freq = config.freq;

        return this.l(
                key,
                indexID,
                configStartTime,
                curTime,
                freq.freqSecs,
                freq.freqMaxCount,
                freq.freqFirstOffset,
                freq.freqEnableSection,
                freq.freqIntervalSecs
        );
    }

    @Override
    public FrequencyManager.FrequencyInfo getFrequencyInfo(BaseConfigItem config) {
        // Needs a non-null config. The lookup uses the same key and indexID that check and update
        // use.
        String key = getConfigKey(config.isIncremental());
        String indexID = config.indexID;

        return this.o(key, indexID);
    }

    @Override
    public void putFrequencyInfos(List<BaseConfigItem> baseConfigItemList, boolean isIncrement) {
        if (baseConfigItemList == null) {
            return;
        }

        List<String> resultList = new ArrayList<>();
        // Only configs whose freq passes p(freqSecs, freqIntervalSecs) contribute their indexID;
        // configs without freq are skipped.
        for (BaseConfigItem baseConfigItem : baseConfigItemList) {
            BaseConfigItem.FrequencyConfigInfo frequencyConfigInfo = baseConfigItem.freq;
            if (frequencyConfigInfo != null) {
                if (p(frequencyConfigInfo.freqSecs, frequencyConfigInfo.freqIntervalSecs)) {
                    resultList.add(baseConfigItem.indexID);
                }
            }
        }

        String key = getConfigKey(isIncrement);
        // The filtered list is passed under the key for isIncrement, even when it is empty.
        r(key, resultList);
    }

    public final String getConfigKey(boolean isIncrement) {
        // Example: true gives "config_frequency_info_incremental", and false gives
        // "config_frequency_info".
        return "config_frequency_info" + (isIncrement ? "_incremental" : "");
    }

    @Override
    public boolean updateConfigFrequencyInfo(BaseConfigItem config) {
        if (config == null || config.freq == null) {
            return false;
        }

        String key = getConfigKey(config.isIncremental());
        String indexID = config.indexID;
        long configStartTime = config.getStartTimeStamp();
        long curTime = PopLayer.l().f();
        BaseConfigItem.FrequencyConfigInfo freq = config.freq;

        // True only when s returns 0. Any other result, a null config, or a missing freq gives
        // false.
        return this.s(
                key,
                indexID,
                configStartTime,
                curTime,
                freq.freqSecs,
                freq.freqMaxCount,
                freq.freqIntervalSecs
        ) == 0;
    }

    @Override
    public String getFileName() {
        return "poplayer_frequency_page";
    }

    public static class FrequencyManagerHolder {
        public static PopFrequencyManager instance = new PopFrequencyManager();

        public static PopFrequencyManager getInstance() {
            return instance;
        }
    }

}
