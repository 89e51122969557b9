package com.taobao.message.platform;

/**
 * Host extensions of the message library.
 */
public interface ModuleExtendProvider {
    PlatformExternalProvider getPlatformExternalProvider();
}
