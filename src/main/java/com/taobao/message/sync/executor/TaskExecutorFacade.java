/*
 * Process-wide entry point that keeps one TaskExecutor per key built from namespace, account type,
 * account id and data type. It creates each executor lazily on first use and forwards each batch
 * of BizModels to it. Every executor receives the facade's single TaskFactoryPluginManager, so
 * factories registered here are seen by executors created both before and after registration.
 */
package com.taobao.message.sync.executor;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

/**
 * API
 *
 */

public class TaskExecutorFacade {

    /**
     * Volatile, so the double-checked lazy creation in getInstance never publishes a partly built
     * instance.
     */
    public static volatile TaskExecutorFacade instance;

    public Map<String, TaskExecutor> taskExecutorMap = new ConcurrentHashMap<>();
    public TaskFactoryPluginManager taskFactoryPluginManager = new TaskFactoryPluginManager();


    public static TaskExecutorFacade getInstance() {
        if (instance == null) {
            synchronized (TaskExecutorFacade.class) {
                if (instance == null) {
                    instance = new TaskExecutorFacade();
                }
            }
        }
        return instance;
    }


    /**
     * Double-checked lookup: the map is read without a lock first. A miss is rechecked under the
     * class lock, so two threads asking for the same key cannot both build an executor, each of
     * which starts its own consumer.
     */
    private TaskExecutor getTaskExecutor(int namespace, int accountType,
                                         String accountId, String syncDataType) {
        String key = KeyGenerator.generate(namespace, accountType, accountId, syncDataType);
        TaskExecutor taskExecutor = taskExecutorMap.get(key);
        if (taskExecutor == null) {
            synchronized (TaskExecutorFacade.class) {
                taskExecutor = taskExecutorMap.get(key);
                if (taskExecutor == null) {
                    taskExecutor = new TaskExecutor(namespace, accountType, accountId, syncDataType, taskFactoryPluginManager);
                    taskExecutorMap.put(key, taskExecutor);
                }
            }
        }
        return taskExecutor;
    }


    public void execute(int namespace, int accountType,
                        String accountId, String syncDataType, List<BizModel> bizModels) {
        execute(namespace, accountType, accountId, syncDataType, bizModels, false, "");
    }

    /**
     * Adds to the shared manager, so executors that already exist use the new factory on their
     * next batch.
     */
    public void registerTaskFactory(BaseTaskFactory taskFactory) {
        taskFactoryPluginManager.registerTaskFactory(taskFactory);
    }


    public void execute(int namespace, int accountType, String accountId,
                        String syncDataType, List<BizModel> bizModels, boolean needBroadcast, String taskId) {
        // An empty or null data type drops the batch before any executor is created; debug builds
        // throw instead.
        if (TextUtils.isEmpty(syncDataType)) {
            if (Env.isDebug()) {
                throw new RuntimeException("syncDataType is null");
            }
            return;
        }
        TaskExecutor taskExecutor = getTaskExecutor(namespace, accountType, accountId, syncDataType);
        taskExecutor.execute(bizModels, needBroadcast, taskId);
    }


}
