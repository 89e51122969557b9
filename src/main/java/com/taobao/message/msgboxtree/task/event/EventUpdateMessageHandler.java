/*
 * Handles type 2 event tasks in the same way as the add handler, but its follow-up task id is
 * 10006. Once the downstream chain completes, it invokes task 10006 with the original tree, target
 * and data. It drops that task's data, and passes the task's remaining callbacks to a
 * SafeTaskObserver around the caller's observer.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;

import java.util.List;

/**
 * Description：事件处理完成后的后续会话更新
 */
public class EventUpdateMessageHandler implements TaskHandler<EventNodeData<MessageModel>, List<ContentNode>>, TaskCheckable<EventNodeData> {

    @Override
    public boolean check(Task<EventNodeData> task) {
        // This is the same filter as the add handler, so a type 2 task satisfies both checks. The
        // data must not be null.
        return task.getData().getType() == 2;
    }

    @Override
    public void execute(final Task<EventNodeData<MessageModel>> task, TaskObserver<List<ContentNode>> observer, final ExecuteContext executeContext, final CallContext callContext) {
        final TaskObserver<List<ContentNode>> finalObserver = observer;
        // The follow-up is chained after next(), so task 10006 starts only after the rest of the
        // chain has completed successfully.
        executeContext.next(new SafeTaskObserver<List<ContentNode>>(observer) {
            @Override
            public void onCompleted() {
                //一次正常的会话更新
                Task task1 = Task.obtain(10006,
                        task.getTree(), task.getTarget(), task.getData());
                // The result data from task 10006 is ignored here, so the caller's observer
                // receives none of its nodes.
                executeContext.invoke(task1, new SafeTaskObserver(finalObserver) {
                    @Override
                    public void onData(Object data, DataInfo info) {
                        //忽略会话更新返回的数据
                    }
                }, callContext);
            }

            @Override
            public void onError(String code, String msg, Object detail) {
                // When the chain fails, the error is forwarded as-is and task 10006 is skipped.
                super.onError(code, msg, detail);
            }
        });
    }
}
