package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;

/**
 * Dispatches a task to the handler chain registered for its type.
 */
public interface TreeExecutor extends ChainConfigSupport {
    <T> void execute(Task task, TaskObserver<T> observer, CallContext callContext);
}
