/*
 * Answers both config queries by forwarding them to the PopAidlClient singleton. One shared
 * instance is exposed through a nested Holder that is initialized on first use.
 */
package config;

import com.alibaba.poplayer.layermanager.config.BizConfig;

import aidl.PopAidlClient;

public class FallbackConfigSource implements ConfigSource {
    public static ConfigSource getInstance() {
        return Holder.getInstance();
    }

    @Override
    public BizConfig getLMBizConfig(String campaignId) {
        return PopAidlClient.getInstance().getLMBizConfig(campaignId);
    }

    @Override
    public boolean isLMConfigUpdating() {
        return PopAidlClient.getInstance().isLMConfigUpdating();
    }

    public static class Holder {
        public static ConfigSource instance = new FallbackConfigSource();

        public static ConfigSource getInstance() {
            return instance;
        }
    }
}
