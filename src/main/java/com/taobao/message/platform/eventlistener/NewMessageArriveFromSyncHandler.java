/*
 * Sends a batch of MessageModel items to the TreeEngine registered for mIdentifier as an
 * event-node task on the IM node, scheduled by a new MessageSyncScheduler. When the task delivers
 * a non-empty node list, a background job builds a new MessageChangedTypeNew event named
 * newMessageFromSync. That event's content is the ContentNode list, and arg1 to arg3 are copied
 * from the event given at construction. The job then posts it on the identifier's
 * EventChannelSupport. The constructor's event is used only as the source of those three arguments
 * and may be null.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.orm_common.model.MessageModel;

import java.util.List;

/**
 * Runs the event task for messages that arrived from sync and re-posts the resulting nodes.
 */

public class NewMessageArriveFromSyncHandler {
    public static final String TAG = "NewMessageArriveFromSyncHandler";
    public String mIdentifier;
    public Event event;

    public NewMessageArriveFromSyncHandler(String mIdentifier, Event event) {
        this.mIdentifier = mIdentifier;
        this.event = event;
    }

    public void handle(final List<MessageModel> mergeData) {
        // The call context, the engine lookup and the channel lookup all use mIdentifier, so the
        // handler acts on the tree and channel registered under that identifier.
        CallContext context = CallContext.obtain(mIdentifier);
        EventNodeData eventNodeData = new EventNodeData();
        eventNodeData.setType(2);
        eventNodeData.setContentList(mergeData);
        Task task = Task.obtain(10001,NodeConstant.IM_NODE_CODE, eventNodeData);
        final Scheduler scheduler = new MessageSyncScheduler();
        Module.getInstance().get(TreeEngine.class,mIdentifier).execute(task, new TaskObserver<List<ContentNode>>() {
            @Override
            public void onData(final List<ContentNode> result, DataInfo dataInfo) {
                // A null or empty result posts nothing; each non-empty onData call posts its own
                // event.
                if(result != null && !result.isEmpty()){
                    // Posting is handed to Coordinator.doBackGroundTask rather than done inside
                    // the engine callback.
                    Coordinator.doBackGroundTask(new BaseMsgRunnable(){
                        @Override
                        public void execute() {
                            Event<List<ContentNode>> sEvent = Event.obtain(EventType.MessageChangedTypeNew.name(),
                                    "newMessageFromSync", result);
                            // arg1 to arg3 are copied only when an originating event exists;
                            // otherwise they keep whatever Event.obtain set.
                            if (NewMessageArriveFromSyncHandler.this.event != null){
                                sEvent.arg1 = NewMessageArriveFromSyncHandler.this.event.arg1;
                                sEvent.arg2 = NewMessageArriveFromSyncHandler.this.event.arg2;
                                sEvent.arg3 = NewMessageArriveFromSyncHandler.this.event.arg3;
                            }
                            EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
                            // The non-null check guards only the log line; the channel is fetched
                            // again for the post.
                            if (channelSupport != null){
                                MessageLog.d("EventChannelSupport", "NewMessageArriveFromSyncHandler-EventChannelSupport hashCode: "+channelSupport.hashCode()+"mIdentifier: "+mIdentifier);
                            }
                            Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(sEvent);
                        }
                    });
                }
            }

            // Completion and errors are not passed anywhere, so the caller of handle learns
            // nothing of the task's outcome.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String errorCode, String msg, Object postData) {

            }
        }, scheduler, context);
    }


}
