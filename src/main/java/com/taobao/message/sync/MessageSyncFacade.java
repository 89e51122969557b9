/*
 * Process-wide entry point to message sync, created lazily as one shared instance. It holds the
 * re-init and session-sync handlers once they are registered, and owns one smart-heart refresh
 * handler. It forwards queue setup, task factory registration and sync triggers to SyncDataSource,
 * TaskExecutorFacade and SyncSdkFacade. The handler getters return null until the matching
 * register method has been called.
 */
package com.taobao.message.sync;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.TaskExecutorFacade;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;
import com.taobao.message.sync.sdk.SyncSdkFacade;
import com.taobao.message.sync.smartheart.SmartHeartRefreshSycnHandler;

public class MessageSyncFacade {
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    public static volatile MessageSyncFacade instance;
    public static final String TAG = "MessageSyncFacade";
    public ReInitHandler reInitHandler;
    public SyncSessionHandler syncSessionHandler;
    public SmartHeartRefreshSycnHandler mSmartHeartRrefreshHandler = new SmartHeartRefreshSycnHandler();

    public static MessageSyncFacade getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check inside
        // the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (MessageSyncFacade.class) {
                if (instance == null) {
                    instance = new MessageSyncFacade();
                }
            }
        }
        return instance;
    }

    public ReInitHandler getReInitHandler() {
        return reInitHandler;
    }

    public SmartHeartRefreshSycnHandler getSmartHeartRrefreshHandler() {
        return mSmartHeartRrefreshHandler;
    }

    public SyncSessionHandler getSyncSessionHandler() {
        return syncSessionHandler;
    }

    public void initSyncQueue(int messageType, int bizType, String identifier, String service, long delay, int cacheSize) {
        // All parameters are passed unchanged to SyncDataSource's shared instance.
        SyncDataSource.getInstance().init(messageType, bizType, identifier, service, delay, cacheSize);
    }

    public void registerReInitHandler(ReInitHandler reInitHandler) {
        // A later registration replaces the earlier handler; passing null clears it.
        this.reInitHandler = reInitHandler;
    }

    public void registerSyncSessionHandler(SyncSessionHandler syncSessionHandler) {
        this.syncSessionHandler = syncSessionHandler;
    }

    public void registerTaskFactory(BaseTaskFactory taskFactory) {
        TaskExecutorFacade.getInstance().registerTaskFactory(taskFactory);
    }

    public void sync(String syncData) {
        // The raw payload is logged in full before it is handed to the sync SDK.
        MessageLog.i("MessageSync", "接收到ACCS 下发的数据（Accs onData() received sync data) >>>>>> " + syncData);
        SyncSdkFacade.getInstance().sync(syncData);
    }

    public void sync(int messageType, int bizType, String identifier) {
        // Passes 0 as the flag.
        sync(messageType, bizType, identifier, 0);
    }

    public void sync(int messageType, int bizType, String identifier, int flag) {
        SyncSdkFacade.getInstance().sync(messageType, bizType, identifier, flag);
    }

}
