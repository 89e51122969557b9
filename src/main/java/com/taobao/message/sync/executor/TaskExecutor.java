/*
 * Turns each batch of BizModels into tasks through the shared factory manager, puts them on an
 * unbounded blocking queue, and lets a consumer created in the constructor take and run them in
 * order. The executor is both the consumer's task source, where provide blocks on the queue, and
 * its completion callback, finishTask. When a task succeeds, finishTask saves the task's highest
 * sync id for this executor's namespace, account and data type. In debug builds, a failed task or
 * a task with no usable sync id throws. Each executor is bound to one namespace, account type,
 * account id and data type, fixed at construction.
 */
package com.taobao.message.sync.executor;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.common.FinishTaskCallback;
import com.taobao.message.sync.common.SingleTaskConsumer;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.TaskProvider;
import com.taobao.message.sync.common.filter.CheckLoginStatusTaskFilter;
import com.taobao.message.sync.common.filter.InitTaskFilter;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.inter.BaseTask;
import com.taobao.message.sync.util.SyncLoadingUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 将业务数据转换成任务，放入队列，由单个消费者按顺序执行
 */

public class TaskExecutor implements TaskProvider<BaseTask>, FinishTaskCallback<BaseTask> {

    public static final String TAG = "TaskExecutor";

    /**
     * Runs each task it is given by calling that task's execute with the consumer's context.
     */
    public static class TaskConsumer extends SingleTaskConsumer<BaseTask> {

        public TaskConsumer(TaskProvider<BaseTask> taskTaskProvider) {
            super(taskTaskProvider);
        }

        @Override
        public void consume(BaseTask type, TaskContext taskContext) {
            type.execute(taskContext);
        }

    }

    public int namespace;
    public int accountType;
    public String accountId;
    public String syncDataType;
    public TaskFactoryPluginManager taskFactoryPluginManager;

    public TaskExecutor(int namespace, int accountType, String accountId,
                        String syncDataType, TaskFactoryPluginManager taskFactoryPluginManager) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncDataType = syncDataType;
        this.taskFactoryPluginManager = taskFactoryPluginManager;
        // The queue is created before the consumer is built and started, because provide reads
        // from it.
        taskBlockingQueue = new LinkedBlockingQueue<>();
        taskConsumer = new TaskConsumer(this);
        // Both filters are registered before start, so they apply from the first task on; the
        // login-status filter is added ahead of the init filter.
        taskConsumer.addTaskFilter(new CheckLoginStatusTaskFilter<>());
        taskConsumer.addTaskFilter(new InitTaskFilter(namespace, accountType, accountId, syncDataType));
        // Each task comes back to finishTask below when it completes.
        taskConsumer.setFinishTaskCallback(this);
        taskConsumer.start();
    }

    public LinkedBlockingQueue<BaseTask> taskBlockingQueue;
    public TaskConsumer taskConsumer;

    /**
     * Only stops the consumer; tasks still in the queue are not drained here.
     */
    public void close() {
        taskConsumer.shutDown();
    }

    /**
     * Uses no broadcast and an empty task id.
     */
    public void execute(List<BizModel> bizModels) {
        execute(bizModels, false, "");
    }

    /**
     * 外部将消息丢进来的入口
     */
    public void execute(List<BizModel> bizModels, boolean needBroadcast, String taskId) {
        MessageLog.d("MessageSync", "TaskExecutor.execute(" + bizModels + ")");
        // A null or empty batch does nothing, and the factory manager is never called.
        if (bizModels == null || bizModels.isEmpty()) {
            return;
        }
        // The manager returns null for an empty batch and an empty list when no factory accepts
        // any model.
        List<BaseTask> tasks = taskFactoryPluginManager.getTasks(namespace, accountType,
                accountId, syncDataType, bizModels);
        MessageLog.d("MessageSync", "TaskExecutor.tasks = " + tasks);
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (BaseTask task : tasks) {
            try {
                // Every task from one call shares the same broadcast flag and task id.
                task.setNeedBroadcast(needBroadcast);
                task.setTaskId(taskId);
                // The queue is unbounded, so put does not wait for space. If put is interrupted in
                // a release build, the error is logged and the loop moves on, so that task is
                // dropped.
                taskBlockingQueue.put(task);
            } catch (InterruptedException e) {
                if (Env.isDebug()) {
                    throw new RuntimeException(e);
                } else {
                    MessageLog.e(TAG, e);
                }
            }
        }
    }


    @Override
    public void finishTask(BaseTask task, boolean success) {
        // In release builds a failed task still closes the loading view below, but it never saves
        // a sync id.
        if (Env.isDebug() && !success) {
            /**
             * 请注意，请注意，请注意！！！！！！！！！！！！！！！！！
             *  业务组件实现BaseTask的逻辑有问题，您的业务代码，在执行BaseTask#execute时，要么执行成功，要么抛出异常，否则SDK无法做消息补偿。
             *  切记！！！！
             */
            throw new IllegalStateException("syncId = " + task.getSyncIds() + " execute failed, Please check!!!!");
        }
        MessageLog.d("MessageSync", "finishTask syncId = " + task.getSyncIds() + ", isSuccess = " + success);
        // The loading view is closed for broadcast tasks whether or not they succeeded.
        if (task.isNeedBroadcast()) {
            SyncLoadingUtil.closeMessageFragmentLoadingView();
        }
        if (success) {
            // For example, models with sync ids 5, 9 and 7 save 9. A task with a null or empty
            // model list gives -1, and nothing is saved.
            long syncId = task.getMaxSyncId();
            if (syncId != -1) {
                SyncDataSource.getInstance().saveLocalSyncId(task.getNamespace(), task.getAccountType(), task.getAccountId(), task.getSyncDataType(), syncId);
            } else {
                if (Env.isDebug()) {
                    /**
                     * 请注意，请注意，请注意！！！！！！！！！！！！！！！！！
                     *  业务组件实现Task的list，syncId为-1或其他未定义的值， 向DataSource中存放localSynId时，会出现问题
                     */
                    throw new IllegalStateException("syncId = -1, data = " + task);
                }
            }
        }
    }

    @Override
    public BaseTask provide() {
        try {
            // take blocks until a task arrives. If it is interrupted in a release build, the
            // consumer receives null.
            return taskBlockingQueue.take();
        } catch (InterruptedException e) {
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            } else {
                MessageLog.e(TAG, e);
            }
            return null;
        }
    }
}
