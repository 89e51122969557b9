/*
 * Sync task for one pushed command model: it compares the model's "im" sync id with the in-memory
 * one and either drops the model as already seen or hands it to the account's
 * AccsDataBlockingQueue. Before the compare, it gives the model a fresh monitor task id and parses
 * monitor info from its bizData, so later failures report under that id. Both branches call
 * taskContext.onComplete, and the queue handles ordering and gaps.
 */
package com.taobao.message.sync.sdk.pushandpull;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.worker.task.BaseSyncTask;

import java.util.Map;

public class AccsOnDataTask extends BaseSyncTask<AccsOnDataTask> {
    public final String TAG = "AccsOnDataTask";
    public CommandSyncModel mCommandSyncModel;

    public AccsOnDataTask(int namespace, int accountType, String accountId, CommandSyncModel commandModel) {
        super(namespace, accountType, accountId);
        this.mCommandSyncModel = commandModel;
    }

    @Override
    public void mergeTask(AccsOnDataTask task) {
        // Folds the other task's ids into this task's own map in place, keeping the larger id for
        // each key. Example: this {im:5} merged with {im:7, x:2} becomes {im:7, x:2}.
        if (task.mCommandSyncModel != null) {
            Map<String, Long> thisMap = mCommandSyncModel.getSyncBody().getTypeAndIdMap();
            Map<String, Long> sourceMap = task.mCommandSyncModel.getSyncBody().getTypeAndIdMap();
            if (thisMap != null && sourceMap != null) {
                mergeSyncIds(thisMap, sourceMap);
            }
        }
    }

    private void mergeSyncIds(Map<String, Long> one, Map<String, Long> two) {
        for (Map.Entry<String, Long> entry : two.entrySet()) {
            Long aLong = one.get(entry.getKey());
            if (aLong == null) {
                one.put(entry.getKey(), entry.getValue());
            }else {
                if (entry.getValue() > aLong) {
                    one.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public void execute(TaskContext taskContext) {
        long localId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, "im");
        long curId = getSyncModelSyncId(mCommandSyncModel);
        MessageLog.i(TAG,"Accs 下发的SyncId和local的SyncId进行比较 localSyncId: " + localId + " 下发的syncId：" + curId);
        String taskId = IMUTMonitorManager.getTaskId();
        if (mCommandSyncModel != null) {
            mCommandSyncModel.setFromTaskId(taskId);
            IMUTMonitorManager.getInstance().parseMonitorFromBizData(taskId,mCommandSyncModel.getBizData(),"accsData");
        }
        // An equal id counts as already processed: with local 10, a pushed 10 is dropped and
        // reported as a failure, while a pushed 11 is queued.
        if (localId >= curId) {
            taskContext.onComplete();
            IMUTMonitorManager.getInstance().commitMonitorFail(taskId,"error-2","localSyncId>curSyncId","1");
        }else {
            // The queue is looked up by account identifier; if none is registered, the model is
            // not queued, but the task still completes.
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespace, accountType, accountId);
            AccsDataBlockingQueue accsDataBlockingQueue = Module.getInstance().get(AccsDataBlockingQueue.class, identifier);
            if (accsDataBlockingQueue != null) {
                accsDataBlockingQueue.put(mCommandSyncModel);
            }
            taskContext.onComplete();
        }
    }

    /**
     * Unlike the queue's version of this method, a missing "im" key also maps to -1 here.
     */
    private long getSyncModelSyncId(CommandSyncModel model) {
        if (model == null) {
            return -1;
        }
        if (model.getSyncBody() == null) {
            return -1;
        }
        if (model.getSyncBody().getTypeAndIdMap() == null) {
           return -1;
        }
        Long imId = model.getSyncBody().getTypeAndIdMap().get("im");
        return imId == null ? -1 : imId;
    }
}
