/*
 * Base for a unit of sync work that the consumer runs. Subclasses implement execute, while the
 * factory manager and the executor fill in the account scope, the models, the broadcast flag and
 * the task id before the task is queued. It also serves login data as a LoginDataProvider, and
 * derives from its models the sync ids to log and to persist.
 */
package com.taobao.message.sync.executor.inter;

import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.filter.LoginDataProvider;
import com.taobao.message.sync.executor.BizModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTask implements LoginDataProvider {


    // 命名空间
    public int namespace;

    // 账号类型
    public int accountType;

    // 账号id
    public String accountId;

    // 同步的数据类型
    public String syncDataType;

    public String taskId;

    public abstract void execute(TaskContext taskContext);

    /**
     * May be the same list object held by other tasks built from the same factory run.
     */
    public List<BizModel> bizModels;



    public boolean needBroadcast = false;

    @Override
    public int getAccountType() {
        return accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<BizModel> getBizModels() {
        return bizModels;
    }

    @Override
    public int getNamespace() {
        return namespace;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    @Override
    public String getUserId() {
        // Gives the text "null", not null, when accountId is unset.
        return String.valueOf(accountId);
    }

    /**
     * Returns null when no model list is set; the ids follow the model order.
     */
    public List<Long> getSyncIds() {
        if (bizModels == null) {
            return null;
        }
        List<Long> result = new ArrayList<>();
        for (BizModel bizModel : bizModels) {
            result.add(bizModel.getSyncId());
        }
        return result;
    }


    public String getTaskId() {
        return taskId;
    }

    /**
     * Starts at -1, so a null or empty model list returns -1, and no id at or below -1 can replace
     * it. For example, ids 3, 8 and 2 give 8.
     */
    public long getMaxSyncId() {
        long syncId = -1;
        if (bizModels != null && !bizModels.isEmpty()) {
            for (BizModel bizModel : bizModels) {
                if (bizModel.getSyncId() > syncId) {
                    syncId = bizModel.getSyncId();
                }
            }
        }
        return syncId;
    }


    public boolean isNeedBroadcast() {
        return needBroadcast;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBizModels(List<BizModel> bizModels) {
        this.bizModels = bizModels;
    }



    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public void setNeedBroadcast(boolean needBroadcast) {
        this.needBroadcast = needBroadcast;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


}
