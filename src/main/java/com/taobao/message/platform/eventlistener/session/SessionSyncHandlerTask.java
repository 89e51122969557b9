/*
 * Task that SessionDataSourceEventListener creates for sync session updates. getData extracts the
 * event's Session list, and execute runs two tree-engine tasks over the inherited mergedData in
 * sequence. Task 7 runs first under a MessageSyncScheduler; its observer's onError or onCompleted
 * then starts task 10003 under a SessionSyncScheduler. Both tasks use type-1 EventNodeData over
 * the same list and share one CallContext built from the identifier.
 */
package com.taobao.message.platform.eventlistener.session;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.BaseSyncHandlerTask;
import com.taobao.message.platform.eventlistener.MessageSyncScheduler;
import com.taobao.message.platform.eventlistener.SessionSyncScheduler;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.sync.common.TaskContext;

import g.q.i.a.g.d_2;

import java.util.List;

public class SessionSyncHandlerTask extends BaseSyncHandlerTask<Session> {
    public String identifier;

    static {
        d_2.a(-77972423);
    }

    public SessionSyncHandlerTask(Event<?> event, String identifier){
        super(event);
        this.identifier = identifier;
    }

    @Override
    public void execute(TaskContext taskContext) {

        // Unlike the message task, there is no empty check, so the tree tasks are submitted even
        // for an empty merge.
        MessageLog.d("BaseSyncHandlerTask", "sessionSync, size = " + mergedData.size() );
        CallContext callContext = CallContext.obtain(identifier);
        handle(callContext);
        // onComplete is called as soon as handle returns and is not tied to the observer callbacks
        // of either tree task.
        taskContext.onComplete();
    }

    @Override
    public List<Session> getData(Event<?> event) {

        if(TextUtils.equals(event.type, EventType.SessionChangedTypeUpdate.name())
            && TextUtils.equals(event.name, "updateSessionFromSync")){
            Object content = event.content;
            // Unchecked cast: any List content is returned as sessions without checking its
            // elements; otherwise the result is null.
            if(content != null && content instanceof List){
                return (List<Session>) content;
            }
        }
        return null;
    }

    private void eventUpdateSession(CallContext callContext) {
        EventNodeData eventNodeData = new EventNodeData();
        eventNodeData.setType(1);
        eventNodeData.setContentList(mergedData);
        Task task = Task.obtain(10003, NodeConstant.ROOT_NODE_CODE, eventNodeData);
        TreeEngine treeEngine = Module.getInstance().get(TreeEngine.class, identifier);
        // A null observer means the outcome of the update task is not reported back here.
        treeEngine.execute(task, null, new SessionSyncScheduler(), callContext);
    }

    private void handle(final CallContext callContext) {
        EventNodeData eventNodeData = new EventNodeData();
        eventNodeData.setType(1);
        eventNodeData.setContentList(mergedData);
        Task task = Task.obtain(7, NodeConstant.ROOT_NODE_CODE, eventNodeData);
        TreeEngine treeEngine = Module.getInstance().get(TreeEngine.class, identifier);
        treeEngine.execute(task, new TaskObserver<Object>() {
            @Override
            public void onData(Object result, DataInfo dataInfo) {

            }
            // The update task runs on both failure and completion of task 7, so session updates
            // are attempted whatever its outcome. Results passed to onData are ignored.
            @Override
            public void onError(String errorCode, String errorMsg, Object extaInfo) {
                //update session
                eventUpdateSession(callContext);

            }

            @Override
            public void onCompleted() {
                //update session
                eventUpdateSession(callContext);
            }
        }, new MessageSyncScheduler(), callContext);
    }


}
