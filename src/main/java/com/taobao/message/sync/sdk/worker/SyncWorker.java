/*
 * Runs sync tasks for one account. addTask turns a model into a task through SyncTaskGenerator and
 * queues it in a MergeTaskLinkedBlockingQueue, and a TaskConsumer started in the constructor pulls
 * tasks back through provide and executes them. The consumer carries a login-status filter and a
 * finish callback that closes the message loading view. close shuts the consumer down.
 */
package com.taobao.message.sync.sdk.worker;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.message.kit.util.Env;
import com.taobao.message.sync.common.FinishTaskCallback;
import com.taobao.message.sync.common.SingleTaskConsumer;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.TaskProvider;
import com.taobao.message.sync.common.filter.CheckLoginStatusTaskFilter;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.worker.task.BaseSyncTask;
import com.taobao.message.sync.sdk.worker.task.SyncCommandTask;
import com.taobao.message.sync.sdk.worker.task.SyncTaskGenerator;
import com.taobao.message.sync.util.SyncLoadingUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncWorker implements TaskProvider<BaseSyncTask> {

    public MergeTaskLinkedBlockingQueue<BaseSyncTask> mergeTaskQueue;
    public int namespace;
    public int accountType;
    public String accountId;
    public SyncTaskGenerator syncTaskGenerator;
    public TaskConsumer taskConsumer;
    /**
     * Starts true and is consumed by the first addTask call, so only that call's task can be
     * marked as first sync.
     */
    public AtomicBoolean isFirstSync = new AtomicBoolean(true);
    public SyncWorker(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        syncTaskGenerator = new SyncTaskGenerator();
        mergeTaskQueue = new MergeTaskLinkedBlockingQueue<BaseSyncTask>();
        taskConsumer = new TaskConsumer(this);
        taskConsumer.addTaskFilter(new CheckLoginStatusTaskFilter<BaseSyncTask>());
        taskConsumer.start();
        taskConsumer.setFinishTaskCallback(new FinishTaskCallback<BaseSyncTask>() {
            @Override
            public void finishTask(BaseSyncTask task,boolean success) {
                try {
                    // For a task that is not a SyncCommandTask the cast throws and the catch
                    // closes the loading view anyway; only a SyncCommandTask with
                    // taskNeedBroadCast false leaves it open.
                    if (((SyncCommandTask) task).taskNeedBroadCast) { // 关闭菊花
                        SyncLoadingUtil.closeMessageFragmentLoadingView();
                    }
                }catch (Exception e){
                    SyncLoadingUtil.closeMessageFragmentLoadingView();
                }
            }
        });
    }

    /**
     * Does nothing without an Application; otherwise sends an intent carrying only the given
     * action through the app-local broadcast manager.
     */
    private void sendMsgloadStatusBroadcast(String action) {
        if (Env.getApplication() == null){
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    public void addTask(BaseSyncModel baseSyncModel) {
        // getAndSet clears the flag even when the generator then returns null, so in that case no
        // task gets the first-sync mark.
        boolean isFirstSync = this.isFirstSync.getAndSet(false);
        BaseSyncTask task = syncTaskGenerator.generateTask(namespace, accountType, accountId, baseSyncModel);
        if (task == null) {
            return;
        }
        task.setFirstSync(isFirstSync);//首次启动同步
        mergeTaskQueue.addTask(task);
    }

    @Override
    public BaseSyncTask provide() {
        // Blocks until a task is queued; returns null if the take is interrupted.
        BaseSyncTask task = mergeTaskQueue.popTask();


        return task;
    }

    public void close() {
        taskConsumer.shutDown();
    }

    public static class TaskConsumer extends SingleTaskConsumer<BaseSyncTask> {
        public TaskConsumer(TaskProvider<BaseSyncTask> taskProvider) {
            super(taskProvider);
        }

        @Override
        public void consume(BaseSyncTask task, TaskContext context) {
            // All per-task work is delegated to the task itself.
            task.execute(context);
        }

    }
}
