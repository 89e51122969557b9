package com.taobao.message.sync.executor.inter;

import com.taobao.message.sync.executor.BizModel;

import java.util.List;

/**
 * Turns synced business data into tasks, for the data it supports.
 */
public interface BaseTaskFactory {
    List<BaseTask> createTasks(List<BizModel> taskModels);

    boolean isSupportType(int namespace, int accountType, String accountId, BizModel bizModel);
}
