/*
 * Extends the safe observer wrapper so the task, its execute context and its call context travel
 * with the downstream observer. Later handlers can then reach all three from the observer alone.
 */
package com.taobao.message.msgboxtree.engine.helper;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;

public class ProcessObserver<T> extends SafeTaskObserver<T> {

    public Task task;
    public ExecuteContext executeContext;
    public CallContext callContext;

    /**
     * The three context values are stored exactly as given, null included.
     */
    public ProcessObserver(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
        super(observer);
        this.task = task;
        this.executeContext = executeContext;
        this.callContext = callContext;
    }

    public ExecuteContext getExecuteContext() {
        return this.executeContext;
    }

    public Task getTask() {
        return task;
    }

    public CallContext getCallContext() {
        return callContext;
    }
}
