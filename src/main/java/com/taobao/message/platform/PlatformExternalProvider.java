package com.taobao.message.platform;

/**
 * Host work run once the message library has started for every account.
 */
public interface PlatformExternalProvider {
    void initExternal();
}
