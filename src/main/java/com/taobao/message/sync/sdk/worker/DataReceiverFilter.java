package com.taobao.message.sync.sdk.worker;

import com.taobao.message.sync.sdk.model.BaseSyncModel;

/**
 * Checks or rewrites a received sync command; null drops it.
 */
public interface DataReceiverFilter {
    BaseSyncModel filter(BaseSyncModel syncModel);
}
