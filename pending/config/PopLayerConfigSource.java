/*
 * Serves layer-manager business config and its updating flag from the config center held by
 * PopLayerContext. On every call, getInstance returns either this class's shared instance or
 * FallbackConfigSource's, depending on PopLayer.l().u().
 */
package config;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.config.BizConfig;

import layer.PopLayerContext;

public class PopLayerConfigSource implements ConfigSource {
    public static ConfigSource getInstance() {
        if (PopLayer.l().u()) {
            return Holder.getInstance();
        }
        return FallbackConfigSource.getInstance();
    }

    @Override
    public BizConfig getLMBizConfig(String campaignId) {
        return PopLayerContext.getInstance().getConfigCenter().getBizConfig(campaignId);
    }

    @Override
    public boolean isLMConfigUpdating() {
        return PopLayerContext.getInstance().getConfigCenter().isUpdating();
    }

    public static class Holder {
        /**
         * Created once, when Holder is first initialized, so every caller of getInstance gets the
         * same object.
         */
        public static ConfigSource instance = new PopLayerConfigSource();

        public static ConfigSource getInstance() {
            return instance;
        }
    }
}
