package com.taobao.message.kit.provider;

/**
 * File upload and download of the host (set by hosts that send files).
 */
public interface FileSyncProvider {
}
