package com.taobao.message.kit.provider;

/**
 * Remote switches and settings the message kit reads.
 */
public interface ConfigurableInfoProvider {
    String getOrangeConfig(String group, String key, String defaultValue);

    String getConfig(String group, String key);

    String getOrangeConfig(String key, String defaultValue);

    boolean isDowngrade();
}
