package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;

/**
 * What a handler can do with the rest of its chain: run the next handler on the same task, run
 * another task through its own chain within the same execution, and share values.
 */
public interface ExecuteContext {
    void next(TaskObserver observer);

    <T> void invoke(Task task, TaskObserver<T> observer, CallContext callContext);

    ExecuteStore getStore();
}
