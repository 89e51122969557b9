package com.taobao.message.sync.sdk.worker.task;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;

/**
 * Makes the task of a received sync message: a command becomes a pull of the data it announces.
 */
public class SyncTaskGenerator {
    public BaseSyncTask generateTask(int namespace, int accountType, String accountId, BaseSyncModel syncModel) {
        if (syncModel instanceof CommandSyncModel && syncModel.getSyncBody() != null) {
            return new SyncCommandTask(namespace, accountType, accountId, (CommandSyncModel) syncModel);
        }
        MessageLog.e("SyncTaskGenerator", "unsupported sync model: ", syncModel);
        return null;
    }
}
