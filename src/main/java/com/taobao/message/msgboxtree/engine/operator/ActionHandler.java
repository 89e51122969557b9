package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.util.Pair;

/**
 * A handler that passes the task on and turns each batch of data coming back (CD) into its own
 * output (R) with action(). A null pair from action drops the batch.
 */
public abstract class ActionHandler<TD, CD, R> implements TaskHandler<TD, R> {

    public abstract Pair<R, DataInfo> action(Task<TD> task, ExecuteStore store, CD data, DataInfo dataInfo, CallContext callContext);

    @Override
    public void execute(final Task<TD> task, final TaskObserver<R> observer, final ExecuteContext executeContext, final CallContext callContext) {
        executeContext.next(new SafeTaskObserver<CD>(observer) {
            @Override
            public void onData(CD data, DataInfo dataInfo) {
                Pair<R, DataInfo> pair = action(task, executeContext.getStore(), data, dataInfo, callContext);
                if (pair != null && observer != null) {
                    observer.onData(pair.first, pair.second);
                }
            }
        });
    }
}
