/*
 * Turns incoming sync triggers into tasks on the per-account SyncWorker. A pushed message string
 * is parsed into a CommandSyncModel, marked passive, run through the registered filters in order
 * and queued on the worker for the account named in its body. An active request instead builds a
 * command covering every data type whose init succeeded for the account, at most once per second
 * per account unless the reason is 1. Both paths get workers from SyncWorkerFactory, so requests
 * for one account reach one queue.
 */
package com.taobao.message.sync.sdk.worker;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.ReInitHandler;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.network.syncdata.SyncDataRequest;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.SyncModelConverter;
import com.taobao.message.sync.sdk.model.body.BaseSyncMsgBody;
import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncSdkDataReceiver {
    public static final String TAG = "IM_SyncSdkDataReceiver";
    public List<DataReceiverFilter> dataReceiverFilters;
    /**
     * Keyed by the namespace_accountType_userId string built in receive; values are
     * elapsedRealtime readings of the last accepted active sync.
     */
    public Map<String, Long> previousSyncTimestamp = new java.util.concurrent.ConcurrentHashMap<>();//sync 频率是 1s， 一秒只能执行一次sync (per account)

    /**
     * Chains filters in insertion order, each receiving the previous one's output; the first null
     * result stops the chain and drops the model. With no filters the model passes through
     * unchanged.
     */
    private BaseSyncModel filter(BaseSyncModel syncModel) {
        if (null == dataReceiverFilters || dataReceiverFilters.isEmpty()) {
            return syncModel;
        }

        for (DataReceiverFilter filter : dataReceiverFilters) {
            syncModel = filter.filter(syncModel);
            if (null == syncModel) {
                MessageLog.e(TAG, "filter ：syncModel == null");
                return null;
            }
        }
        return syncModel;
    }

    /**
     * 查看是否有 一直sync 失败 的 type，如果有就触发 收敛检查
     *
     */
    private void reInitSync(int namespace, int accountType, String accountId) {
        // A null or empty set means nothing needs re-init; otherwise the registered ReInitHandler,
        // if there is one, re-inits the whole account with null for its last two arguments.
        Set syncDataTypes = SyncDataSource.getInstance().getInvalidSyncId(namespace, accountType, accountId);
        if (syncDataTypes != null && !syncDataTypes.isEmpty()) {
            MessageLog.e(TAG, "reInitSync ：syncDataTypes = " + syncDataTypes.toString());
            ReInitHandler reInitHandler = MessageSyncFacade.getInstance().getReInitHandler();
            if (reInitHandler != null) {
                reInitHandler.reInit(namespace, accountType, accountId, null, null);
            }
        }
    }


    /**
     * Null filters are ignored; the list is created on first add and duplicates are kept, so a
     * filter added twice runs twice.
     */
    public void addDataReceiverFilter(DataReceiverFilter dataReceiverFilter) {
        if (null == dataReceiverFilter) {
            return;
        }
        if (null == dataReceiverFilters) {
            dataReceiverFilters = new ArrayList<>();
        }
        dataReceiverFilters.add(dataReceiverFilter);
    }


    public void receive(String message) {
        // Passive path: a null model or a model without a body is logged and discarded before any
        // tracking or filtering.
        CommandSyncModel syncModel = SyncModelConverter.convert(message, CommandSyncModel.class);

        if (syncModel == null || syncModel.getSyncBody() == null) {
            MessageLog.e("SyncSdkDataReceiver, syncModel is null || syncModel.getSyncBody is null");
            return;
        }
        ///消息指令到达的UT 点上报
        if (ConfigManager.getInstance().getMessageUTTrackProvider() != null){
            BaseSyncMsgBody msgBody = syncModel.getSyncBody();
            MessageLog.i(TAG,"msgBody:"+msgBody);
            if (!TextUtils.isEmpty(msgBody.getMessageId())){
                ConfigManager.getInstance().getMessageUTTrackProvider().onMessageAccsReceive(msgBody.getMessageId(),String.valueOf(msgBody.getSendTime()),msgBody.getDirection(),msgBody.getBuyerUserId(),msgBody.getSellerId(),msgBody.getAccountId());
            }
        }

        // Set before filtering, so every filter receives the model already marked as passive.
        syncModel.setSource(SyncDataRequest.SOURCE_VALUE_PASSIVE);
        BaseSyncModel filterSyncModel = filter(syncModel);
        if (null == filterSyncModel) {
            MessageLog.e("SyncSdkDataReceiver, syncModel is null || syncModel.getSyncBody is null");
            return;
        }
        BaseSyncMsgBody baseSyncMsgBody = filterSyncModel.getSyncBody();
        MessageLog.i("filterSyncModel:" + filterSyncModel);
        // The worker comes from the filtered model's body, so a filter that returns a different
        // model also decides which account's queue receives it.
        SyncWorker worker = SyncWorkerFactory.getSyncWorker(baseSyncMsgBody.getNamespace(), baseSyncMsgBody.getAccountType(), baseSyncMsgBody.getAccountId());
        worker.addTask(filterSyncModel);
    }


    public void receive(int namespace, int accountType, String userId, int syncReason) {
        // Active path: only data types whose init succeeded are requested; with none there is
        // nothing to sync.
        Set<String> syncDataTypes = SyncDataSource.getInstance().getInitSuccessSyncDataTypes(namespace, accountType, userId);

        if (syncDataTypes.isEmpty()) {
            MessageLog.e("SyncSdkDataReceiver, syncDataTypes isEmpty：");
            return;
        }

        long currentTimestamp = SystemClock.elapsedRealtime();

        // elapsedRealtime is unaffected by wall-clock changes. syncReason 1 bypasses the
        // one-second limit and still resets the timestamp. Example: after an accepted sync at 5000
        // ms, a request at 5800 is dropped and one at 6001 is accepted. Dropped requests leave the
        // timestamp unchanged. Each account (namespace, type, id) keeps its own timestamp.
        String account = namespace + "_" + accountType + "_" + userId;
        Long previous = previousSyncTimestamp.get(account);
        if (previous != null && currentTimestamp - previous <= 1000 && syncReason != 1) {//sync 频率是 1s， 一秒只能执行一次sync
            MessageLog.e("SyncSdkDataReceiver, two sync request is less than 1 second should return ");
            return;
        }

        previousSyncTimestamp.put(account, currentTimestamp);

        CommandSyncMsgBody syncBody = new CommandSyncMsgBody();
        CommandSyncModel syncModel = new CommandSyncModel(1, 1, 1, syncBody, SyncDataRequest.SOURCE_VALUE_ACTIVE, syncReason);
        // Each type maps to Long.MAX_VALUE; for types a and b the map is {a=MAX_VALUE,
        // b=MAX_VALUE}.
        Map<String, Long> typeAndIdMap = new HashMap<>();
        for (String type : syncDataTypes) {
            typeAndIdMap.put(type, Long.MAX_VALUE);
        }
        syncBody.setTypeAndIdMap(typeAndIdMap);

        // Same worker lookup as the passive path, so active and pushed commands for one account
        // share one queue.
        SyncWorker worker = SyncWorkerFactory.getSyncWorker(namespace, accountType, userId);
        MessageLog.i("SyncSdkDataReceiver, syncCommandTask is add in syncWorker");
        worker.addTask(syncModel);

    }
}
