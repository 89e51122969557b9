/*
 * Contract for fetching a campaign's layer-manager business config and for checking whether that
 * config is being updated.
 */
package config;

import com.alibaba.poplayer.layermanager.config.BizConfig;

public interface ConfigSource {
    /**
     * 获取layer manager业务配置
     */
    BizConfig getLMBizConfig(String campaignId);

    /**
     * 是否配置正在更新中
     */
    boolean isLMConfigUpdating();
}
