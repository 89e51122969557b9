/*
 * Runs the rest of the handler chain for a session update, then chains a follow-up task of type
 * 10004 on the same tree, target and data. Errors from the first stage reach the caller's observer
 * directly. Completion of the first stage does not complete the caller; instead the follow-up
 * runs, and its errors and completion are forwarded, while its data is dropped.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;

import g.q.i.a.g.d_2;

import java.util.List;

public class EventSessionUpdateHandler implements TaskHandler<EventNodeData<Object>, List<ContentNode>> {
    static {
        d_2.a(1384731634);
        d_2.a(-1518262428);
    }

    @Override
    public void execute(final Task<EventNodeData<Object>> task, final TaskObserver<List<ContentNode>> taskObserver, final ExecuteContext executeContext, final CallContext callContext) {
        SafeTaskObserver<List<ContentNode>> safeTaskObserver = new SafeTaskObserver<List<ContentNode>>(taskObserver) {
            @Override
            public void onError(String errorCode, String errorMsg, Object obj) {
                super.onError(errorCode, errorMsg, obj);
            }

            // super.onCompleted is deliberately not called here. The caller's observer is
            // completed only by the follow-up observer below, so callers are not told of
            // completion before the follow-up finishes.
            @Override
            public void onCompleted() {
                // follow up with the session cursor task
                Task cursorTask = Task.obtain(10004, task.getTree(), task.getTarget(),task.getData());
                executeContext.invoke(cursorTask, new SafeTaskObserver(taskObserver) {
                    // Data from the follow-up is discarded, so the caller only sees content
                    // produced by the first stage.
                    @Override
                    public void onData(Object data, DataInfo dataInfo) {
                        //skip
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object obj) {
                        super.onError(errorCode, errorMsg, obj);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, callContext);
            }
        };
        // This passes the task to the next handler in the chain; all further work happens in the
        // wrapper's callbacks.
        executeContext.next(safeTaskObserver);
    }
}
