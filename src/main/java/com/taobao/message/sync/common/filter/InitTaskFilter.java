/*
 * Rejects every task while the full sync for one account and data type has not finished
 * initialising. The task argument is ignored, and the check uses only the namespace, account type,
 * account id and data type fixed at construction.
 */
package com.taobao.message.sync.common.filter;

import com.taobao.message.sync.common.TaskFilter;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.inter.BaseTask;

/**
 * 
 * 筛选未初始化的任务
 * 全量同步结束之前，筛选掉未执行完全量的任务
 * */
public class InitTaskFilter implements TaskFilter<BaseTask>{
    /**
     * 用户id
     * */
    public String accountId;
    /**
     * account type
     * */
    public int accountType;
    /**
     * 同步数据类型
     * */
    public String syncDataType;
    /**
     * namespace
     * */
    public int namespace;
    
    public InitTaskFilter(int namespace, int accountType, String accountId, String syncDataType){
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncDataType = syncDataType;
    }
    /**
     * 
     * check data
     * */
    @Override
    public boolean filter(BaseTask object) {
        // isInitSuccess also returns false on an empty account id or data type in release builds,
        // so such a filter rejects all tasks.
        return !SyncDataSource.getInstance().isInitSuccess(namespace, accountType, accountId, syncDataType);
    }

}
