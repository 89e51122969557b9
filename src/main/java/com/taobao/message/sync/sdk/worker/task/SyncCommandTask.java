/*
 * The command's announced ids are copied in at construction, and mergeTask may raise them while
 * the task waits. execute takes a snapshot under the same lock and then runs up to MAX_ROUNDS
 * rounds. Each round asks NetworkSyncData for every type that is still ahead of its deviceSyncId,
 * and passes each returned list to handOver. handOver raises the in-memory id before the data goes
 * to TaskExecutorFacade, so the next round asks from the new point. The outcome goes to both
 * GlobalSynStatusListener and the TaskContext.
 */
package com.taobao.message.sync.sdk.worker.task;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.SyncSessionHandler;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.TaskExecutorFacade;
import com.taobao.message.sync.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.DataSyncModel;
import com.taobao.message.sync.smartheart.GlobalSynStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sync command: for every sync type whose announced id is past what this device has, pull the
 * data after the device's id from the server, page by page, and hand each type's data to the
 * task executor, which stores it and then advances the local id. A type the server asks to rebase
 * is brought up to date through the session list instead.
 */
public class SyncCommandTask extends BaseSyncTask<SyncCommandTask> {
    public static final String TAG = "SyncCommandTask";
    /**
     * Caps the server pages per execute. After 20 rounds the task completes as a success even if
     * the server still has more.
     */
    public static final int MAX_ROUNDS = 20;

    public CommandSyncModel commandModel;
    /**
     * Maps each type to its announced server id. It is guarded by this object's lock, because
     * mergeTask can change it while execute copies it.
     */
    public Map<String, Long> typeAndIdMap = new HashMap<>();
    public boolean taskNeedBroadCast;
    public int fromType;

    public SyncCommandTask(int namespace, int accountType, String accountId, CommandSyncModel commandModel) {
        super(namespace, accountType, accountId);
        this.commandModel = commandModel;
        this.fromType = commandModel.fromType;
        this.taskNeedBroadCast = commandModel.fromType == 1;
        // The command's sync body must not be null, or the constructor throws.
        Map<String, Long> announced = commandModel.getSyncBody().getTypeAndIdMap();
        if (announced != null) {
            typeAndIdMap.putAll(announced);
        }
    }

    /**
     * Keeps the higher announced id of each type, and shows progress when either command wants it.
     */
    @Override
    public void mergeTask(SyncCommandTask task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            for (Map.Entry<String, Long> entry : task.typeAndIdMap.entrySet()) {
                Long mine = typeAndIdMap.get(entry.getKey());
                // A type new to this task is taken even when its id is null. For example, mine 5
                // and merged 8 gives 8, while merged 3 keeps 5.
                if (mine == null || (entry.getValue() != null && entry.getValue() > mine)) {
                    typeAndIdMap.put(entry.getKey(), entry.getValue());
                }
            }
            taskNeedBroadCast = taskNeedBroadCast || task.taskNeedBroadCast;
        }
    }

    /**
     * The device id is the larger of the in-memory and stored ids, or -1 when neither exists. For
     * example, memory 40 and stored 35 gives 40, and memory null with stored 35 gives 35.
     */
    public long deviceSyncId(String type) {
        Long mem = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, type);
        Long local = SyncDataSource.getInstance().getLocalSyncId(namespace, accountType, accountId, type);
        long id = -1;
        if (mem != null) {
            id = mem;
        }
        if (local != null && local > id) {
            id = local;
        }
        return id;
    }

    @Override
    public void execute(TaskContext context) {
        GlobalSynStatusListener.getInstance().onStart(fromType);
        Map<String, Long> announced;
        synchronized (this) {
            // The map is copied under the lock so that a merge during the network calls cannot
            // change what is being iterated. Ids merged after this point are not seen by this run.
            announced = new HashMap<>(typeAndIdMap);
        }
        boolean ok = true;
        for (int round = 0; round < MAX_ROUNDS; round++) {
            Map<String, Long> request = new HashMap<>();
            for (Map.Entry<String, Long> entry : announced.entrySet()) {
                long device = deviceSyncId(entry.getKey());
                // A type is requested from its device id when its announced id is higher or null.
                // For example, announced 50 with device 40 asks from 40, while announced 40 with
                // device 40 skips the type.
                if (entry.getValue() == null || entry.getValue() > device) {
                    request.put(entry.getKey(), device);
                }
            }
            // This is the normal exit once every type has caught up.
            if (request.isEmpty()) {
                break;
            }
            NetworkSyncDataModel data = new NetworkSyncData().syncData(namespace, accountType, accountId, request, commandModel.source);
            // A failed request stops all rounds and reports an error, even when earlier rounds
            // already handed over data.
            if (data == null) {
                ok = false;
                break;
            }
            boolean more = false;
            Map<String, List<DataSyncModel>> values = data.getSyncDataValuesMap();
            if (values != null) {
                for (Map.Entry<String, List<DataSyncModel>> entry : values.entrySet()) {
                    // Only the data from round 0 carries isFirstSync.
                    long max = handOver(entry.getKey(), entry.getValue(), round == 0 && isFirstSync);
                    Long serverId = data.getSyncDataStatusMap() == null ? null : data.getSyncDataStatusMap().get(entry.getKey());
                    // The server's id becomes the new target, and one past the highest id received
                    // means another round. For example, received up to 60 with the server at 90
                    // sets more. Without a server id the target becomes 60, so the type drops out
                    // in the next round.
                    if (serverId != null) {
                        announced.put(entry.getKey(), serverId);
                        if (serverId > max) {
                            more = true;
                        }
                    } else {
                        announced.put(entry.getKey(), max);
                    }
                }
            }
            Map<String, Integer> rebase = data.getSyncRebaseStatusMap();
            // A rebase runs only after this page's data has been handed over.
            if (rebase != null && !rebase.isEmpty()) {
                rebase(context, rebase);
            }
            // Types that are still behind, or that got no data this page, do not extend the loop
            // unless some server id was past what was received.
            if (!more) {
                break;
            }
        }
        if (ok) {
            GlobalSynStatusListener.getInstance().onSuccess(fromType);
            context.onComplete();
        } else {
            GlobalSynStatusListener.getInstance().onError(fromType);
            context.onError();
        }
    }

    /**
     * Hands one type's items, oldest first, to the executor; returns the highest sync id handed
     * over (the device's id when there was nothing).
     */
    public long handOver(String type, List<DataSyncModel> models, boolean firstSync) {
        // Starting from the device id means an empty or older list never lowers the id that is
        // returned.
        long max = deviceSyncId(type);
        if (models == null || models.isEmpty()) {
            return max;
        }
        List<DataSyncModel> sorted = new ArrayList<>(models);
        // Items are sorted by sync id so the executor gets them oldest first and the last item
        // holds the highest id.
        Collections.sort(sorted, new Comparator<DataSyncModel>() {
            @Override
            public int compare(DataSyncModel a, DataSyncModel b) {
                return Long.compare(a.getSyncBody().getSyncId(), b.getSyncBody().getSyncId());
            }
        });
        List<BizModel> bizModels = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            DataSyncModel model = sorted.get(i);
            BizModel bizModel = new BizModel(model.getSyncBody().getSyncId(), model.getSyncBody().getDataSerializeType(), model.getBizData());
            bizModel.setFirstSync(firstSync);
            // hasMore is true on every item but the last of this list, so three items give true,
            // true, false. It says nothing about later server pages.
            bizModel.setHasMore(i < sorted.size() - 1);
            bizModel.setFromTaskId(commandModel.getFromTaskId());
            bizModels.add(bizModel);
            max = Math.max(max, model.getSyncBody().getSyncId());
        }
        // The memory id is raised before the executor is called, so the next round's deviceSyncId
        // already counts these items as received.
        SyncDataSource.getInstance().saveMemSyncId(namespace, accountType, accountId, type, max);
        TaskExecutorFacade.getInstance().execute(namespace, accountType, accountId, type, bizModels,
                taskNeedBroadCast, commandModel.getFromTaskId());
        return max;
    }

    public void rebase(TaskContext context, Map<String, Integer> rebase) {
        SyncSessionHandler handler = MessageSyncFacade.getInstance().getSyncSessionHandler();
        if (handler == null) {
            return;
        }
        // Any one type with a non-zero rebase value triggers a single session sync for the whole
        // account and then returns. Null or zero values are ignored.
        for (Map.Entry<String, Integer> entry : rebase.entrySet()) {
            if (entry.getValue() != null && entry.getValue() != 0) {
                MessageLog.i(TAG, "rebase sessions for type ", entry.getKey());
                handler.syncSession(namespace, accountType, accountId, context);
                return;
            }
        }
    }
}
