package com.taobao.message.sync;

import com.taobao.message.sync.common.TaskContext;

/**
 * Brings an account's session list up to date with the server.
 */
public interface SyncSessionHandler {
    boolean syncSession(int namespace, int accountType, String accountId, TaskContext taskContext);
}
