package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.msgboxtree.tree.Tree;

/**
 * Runs the tasks of one account's message box tree through their handler chains.
 */
public interface TreeEngine extends TreeExecutor {
    <T> void execute(Task task, TaskObserver<T> observer, CallContext callContext);

    <T> void execute(Task task, TaskObserver<T> observer, long timeout, CallContext callContext);

    <T> void execute(Task task, TaskObserver<T> observer, Scheduler scheduler, CallContext callContext);

    Tree getTree();
}
