/*
 * Buffers pushed command sync models for one account. It forwards them to the task executor only
 * when their "im" sync ids form an unbroken run that starts right after the in-memory sync id. put
 * appends to mAccsDatas and immediately drains it through dealQueue1, which sorts the batch,
 * checks continuity and either hands it on or, on a gap, sets blockDealQueue, parks the batch and
 * schedules one 500 ms retry on the main looper. Puts made during the block are parked too; the
 * retry drains everything with ignoreNotCoherent set, so a run that is still broken falls back to
 * a full sync.
 */
package com.taobao.message.sync.sdk.pushandpull;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.TaskExecutorFacade;
import com.taobao.message.sync.sdk.SyncSdkFacade;
import com.taobao.message.sync.sdk.model.CommandSyncModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccsDataBlockingQueue {
    public static AccsDataBlockingQueue instance;
    public static final String TAG = "AccsOnDataTask";
    public Handler handler;
    // 缓存阻塞队列
    public List<CommandSyncModel> mAccsDatas = new CopyOnWriteArrayList<>();
    // 是否挂起accs push
    public volatile boolean blockDealQueue;
    // 队列是否已经开启挂起时间
    public volatile boolean delayingQueue;

    /**
     * These three are set by the constructor from the identifier and form the key for mem sync id
     * reads and writes, executor calls and sync calls.
     */
    public int mNamespace;
    public int mAccountType;
    public String mAccountId;

    /**
     * Gap-wait window in milliseconds: after a gap, data arriving within this time is collected
     * before the retry.
     */
    public static final long DELAYTIME = 500;  // 延时时间

    public AccsDataBlockingQueue(String identifier) {
        blockDealQueue = false;
        delayingQueue = false;
        mNamespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier);
        mAccountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
        mAccountId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
    }

    /**
     * Copies and clears the list under the instance lock, so each parked model goes into exactly
     * one drain; callers then sort the private copy, not the shared list.
     */
    private synchronized List<CommandSyncModel> getAllAccsDatas(){
        List<CommandSyncModel> accsDatas = null;
        if(this.mAccsDatas != null){
            accsDatas = new ArrayList<>(this.mAccsDatas);
            this.mAccsDatas.clear();
        }
        return accsDatas;
    }

    /**
     * Ascending by "im" sync id; a model with no body or no map gets -1 and sorts first. Example:
     * ids 7, 5, 6 become 5, 6, 7.
     */
    private void sortAccsData(List<CommandSyncModel> mAccsDatas){
        Collections.sort(mAccsDatas, new Comparator<CommandSyncModel>() {
            @Override
            public int compare(CommandSyncModel pre, CommandSyncModel next){
                return Long.compare(getSyncModelSyncId(pre ), getSyncModelSyncId(next));
            }
        });
    }

    /**
     * Returns -1 for a null model, body or map; otherwise it returns the "im" entry.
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
        return model.getSyncBody().getTypeAndIdMap().get("im");
    }

    /**
     * 判断accs list是否是连续的
     */
    private boolean isAccsDataListConitnue(List<CommandSyncModel> accsDatas){
        // Expects a sorted list, and two checks must both pass: each id is exactly one above the
        // one before, and the first id is exactly one above the in-memory sync id. Example: mem id
        // 10 with ids 11, 12, 13 gives true; ids 11, 13 fail at the gap; ids 12, 13 fail because
        // 12 minus 10 is 2.
        if (accsDatas != null && !accsDatas.isEmpty()) {
            long preSyncId = -1;
            for (CommandSyncModel model : accsDatas) {
                if (preSyncId == -1) {
                    preSyncId = getSyncModelSyncId(model);
                }else {
                    long nextSyncId = getSyncModelSyncId(model);
                    if (nextSyncId - preSyncId == 1) {
                        preSyncId = nextSyncId;
                    }else {
                        return false;
                    }
                }
            }
            //判断当前accs 下来的syncid 和本地的syncid是否已经连续
            long memSyncId = SyncDataSource.getInstance().getMemSyncId(mNamespace,mAccountType,mAccountId,"im");
            if (getSyncModelSyncId(accsDatas.get(0)) - memSyncId == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns each model into a BizModel (sync id, the constant 1, bizData), marks it as not a first
     * sync and as having no more data, and sends the batch to TaskExecutorFacade under "im" with a
     * random UUID as bizInfo. It returns false only for a null or empty list; if every model is
     * skipped it still returns true but sends nothing.
     */
    private boolean handleDataSyncModelList(List<CommandSyncModel> list){
        if (list != null && !list.isEmpty()) {
            List<BizModel> innerList = new ArrayList<>();
            for (CommandSyncModel item : list) {
                if (item == null) {
                    continue;
                }
                Long syncId = item.getSyncBody().getTypeAndIdMap().get("im");
                // 更新memsyncId
                SyncDataSource.getInstance().saveMemSyncId(mNamespace, mAccountType, mAccountId, "im", syncId);
                // Debug builds fail fast; release builds log the problem, report a failure against
                // the model's task id and skip it.
                if (item.getSyncBody() == null || TextUtils.isEmpty(item.getBizData())) {
                    if(Env.isDebug()) {
                        throw new RuntimeException("syncModel.body or syncModel.data is null");
                    }
                    MessageLog.e(TAG, "AccsDataBlockingQueue syncModel.body or syncModel.data is null");
                    IMUTMonitorManager.getInstance().commitMonitorFail(item.getFromTaskId(),"error-21","AccsDataBlockingQueue syncModel.body or syncModel.data is null","20");
                    continue;
                }
                BizModel model = new BizModel(syncId, 1, item.getBizData());
                model.setFirstSync(false);
                model.setHasMore(false);
                innerList.add(model);
                model.setFromTaskId(item.getFromTaskId());
                // Moves that task's monitor record to step "20".
                IMUTMonitorManager.getInstance().updateMonitorProgressStep(item.getFromTaskId(), "20");
            }
            if (!innerList.isEmpty()) {
                String bizInfo = String.valueOf(UUID.randomUUID());
                MessageLog.i(TAG, "AccsDataBlockingQueue bizModels 往数据MessageAndSessionTask 处理 bizModels size： " + innerList.size());
                TaskExecutorFacade.getInstance().execute(mNamespace, mAccountType, mAccountId, "im", innerList,false,bizInfo);
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * Runs a full sync (mode 4, passed as-is) on the background pool, then clears both the given
     * batch and the shared pending list. Models put while the sync was running are therefore
     * cleared as well.
     */
    private void startSync(List<CommandSyncModel> accsDatas){
        AccsDataThreadPool.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                SyncSdkFacade.getInstance().sync(mNamespace, mAccountType, mAccountId, 4);
                accsDatas.clear();
                mAccsDatas.clear();
            }
        });
    }

    /**
     * Synchronized so the add and the drain happen as one step; dealQueue1 therefore runs under
     * this lock, as the delayed retry also does.
     */
    public synchronized void put(CommandSyncModel commandSyncModel) {
        mAccsDatas.add(commandSyncModel);
        notifyConsumer();
    }

    private  void notifyConsumer(){
        //时刻监听是否满足消费，如果满足就开始消费
        dealQueue1(getAllAccsDatas(), false);
    }

    /**
     *
     * @param needDealDatas 需要处理的数据
     * @param ignoreNotCoherent 为true时队列不连续直接调用sync补偿，否则挂起等待
     */
    private void dealQueue1(List<CommandSyncModel> needDealDatas, boolean ignoreNotCoherent){
        if (needDealDatas == null || needDealDatas.isEmpty()) {
            MessageLog.e(TAG, "AccsDataBlockingQueue 队列是空的，直接返回");
            return;
        }
        // While a gap wait is open, new batches go back into the pending list unchanged, and the
        // retry picks them up.
        if (blockDealQueue) {
            mAccsDatas.addAll(needDealDatas);
            return;
        }
        sortAccsData(needDealDatas);
        boolean continuous = isAccsDataListConitnue(needDealDatas);
        if (continuous) {
            boolean success = handleDataSyncModelList(needDealDatas);
            // On failure, each model's monitor record gets a failure entry and a full sync takes
            // the place of the batch.
            if (!success) {
                MessageLog.e(TAG, "AccsDataBlockingQueue 当前数据段连续，但是因为入库处理失败，调用sync进行补偿");
                if (needDealDatas != null && !needDealDatas.isEmpty()) {
                    for (int i = 0; i < needDealDatas.size(); i++) {
                        CommandSyncModel model = needDealDatas.get(i);
                        IMUTMonitorManager.getInstance().commitMonitorFail(model.getFromTaskId(),"201","AccsDataBlockingQueue 当前数据段连续，但是因为入库处理失败，调用sync进行补偿","200");
                    }
                }
                startSync(needDealDatas);
            }
        }else {
            if (!ignoreNotCoherent) {
                // The block is set before the batch is parked, so any put that arrives before the
                // timer fires sees the block and parks its data too.
                blockDealQueue = true;
                mAccsDatas.addAll(needDealDatas);
                // 重新开启一个500的超时任务，在这个任务之内收集所有的数据，直接调用dealqueue处理
                if (!delayingQueue) {
                    delayingQueue = true;
                    MessageLog.e(TAG, "AccsDataBlockingQueue 不连续，启动延时流程");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both flags are cleared on the main thread before the drain is
                            // queued, so a put that lands in between drains normally on its own.
                            delayingQueue = false;
                            blockDealQueue = false;
                            AccsDataThreadPool.doBackGroundTask(new BaseMsgRunnable() {
                                @Override
                                public void execute() {
                                    MessageLog.e(TAG, "AccsDataBlockingQueue 500ms延时结束，重新处理队列，此时queue 队列size " + (mAccsDatas == null ? "0" : mAccsDatas.size()));
                                    synchronized (AccsDataBlockingQueue.this) {
                                        // With ignoreNotCoherent set to true, a run that is still
                                        // broken triggers a full sync instead of another wait.
                                        // Example: mem id 10 with 12 and 13 parked, and no 11
                                        // within 500 ms, leads to sync.
                                        dealQueue1(getAllAccsDatas(), true);
                                    }
                                }

                            });
                        }
                    }, DELAYTIME);
                }
            }else {
                // Second chance used up: every parked model reports a failure, and a full sync
                // fetches the missing range.
                MessageLog.e(TAG, "AccsDataBlockingQueue 调用sync 进行处理");
                if (needDealDatas != null && !needDealDatas.isEmpty()) {
                    for (int i = 0; i < needDealDatas.size(); i++) {
                        CommandSyncModel model = needDealDatas.get(i);
                        IMUTMonitorManager.getInstance().commitMonitorFail(model.getFromTaskId(),"51","AccsDataBlockingQueue 调用sync 进行处理","50");
                    }
                }
                startSync(needDealDatas);
            }
        }
    }

}
