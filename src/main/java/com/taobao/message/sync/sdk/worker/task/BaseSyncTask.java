/*
 * Base for sync tasks: holds the account a task runs for, exposes it through the LoginDataProvider
 * getters (getUserId returns accountId) and leaves execute to subclasses, which receive the
 * consumer's TaskContext.
 */
package com.taobao.message.sync.sdk.worker.task;

import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.filter.LoginDataProvider;

/**
 * Task
 *
 */
public abstract class BaseSyncTask<T extends IMergeTask> implements LoginDataProvider, IMergeTask<T> {

    public int namespace;
    public int accountType;
    public String accountId;
    /**
     * Set by SyncWorker.addTask; true only for the task made by a worker's first addTask call.
     */
    public boolean isFirstSync; //首次启动同步

    public BaseSyncTask(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
    }

    public abstract void execute(TaskContext context);

    @Override
    public int getAccountType() {
        return accountType;
    }

    @Override
    public int getNamespace() {
        return namespace;
    }



    @Override
    public String getUserId() {
        return accountId;
    }


    public void setFirstSync(boolean firstSync) {
        this.isFirstSync = firstSync;
    }

}
