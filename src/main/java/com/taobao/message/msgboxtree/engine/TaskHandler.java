package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;

/**
 * One link of a task's handler chain. It may answer the task itself, or pass it on with
 * executeContext.next and post-process what comes back.
 */
public interface TaskHandler<TD, CD> {
    void execute(Task<TD> task, TaskObserver<CD> observer, ExecuteContext executeContext, CallContext callContext);
}
