/*
 * Runs a batch of synced messages through the identifier's TreeEngine and announces the resulting
 * content nodes. handle wraps the list in type-2 EventNodeData and submits task 10001 at the root
 * node under a MessageSyncScheduler, with a CallContext for the identifier. The observer's onData
 * reposts a non-empty result as a new event. The event passed to the constructor is used only to
 * copy its arg1 to arg3 onto that repost.
 */
package com.taobao.message.platform.eventlistener.message;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.MessageSyncScheduler;
import com.taobao.message.ripple.datasource.dataobject.Message;

import g.q.i.a.g.d_2;

import java.util.List;

public class NewMessageArriveFromSyncHandler {
    public static final String TAG = "NewMessageArriveFromSyncHandler";
    public String mIdentifier;
    public Event event;

    static {
        d_2.a(62002877);
    }

    public NewMessageArriveFromSyncHandler(String identifier, Event event) {
        this.mIdentifier = identifier;
        this.event = event;
    }

    public void handle(final List<Message> messageList) {
        CallContext callContext = CallContext.obtain(mIdentifier);

        EventNodeData eventNodeData = new EventNodeData();
        eventNodeData.setType(2);
        eventNodeData.setContentList(messageList);

        Task task = Task.obtain(10001, NodeConstant.ROOT_NODE_CODE, eventNodeData);
        TreeEngine treeEngine = Module.getInstance().get(TreeEngine.class, mIdentifier);
        treeEngine.execute(task, new TaskObserver<List<ContentNode>>() {
            @Override
            public void onData(final List<ContentNode> result, DataInfo dataInfo) {
                // A null or empty result posts nothing; otherwise the post is deferred to
                // Coordinator.doBackGroundTask.
                if(result != null && !result.isEmpty()){
                    Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                        @Override
                        public void execute() {
                            // The new event has the same type and name that
                            // MessageDataSourceEventListener.filterEvent accepts, but its content
                            // is the ContentNode list from the tree engine rather than the
                            // incoming Message list.
                            Event event = Event.obtain(EventType.MessageChangedTypeNew.name(), "newMessageFromSync", result);
                            if(NewMessageArriveFromSyncHandler.this.event != null) {
                                event.arg1 = NewMessageArriveFromSyncHandler.this.event.arg1;
                                event.arg2 = NewMessageArriveFromSyncHandler.this.event.arg2;
                                event.arg3 = NewMessageArriveFromSyncHandler.this.event.arg3;
                            }
                            EventChannelSupport eventChannelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
                            // The null check covers only the debug log; the channel is fetched
                            // again for the post on the next statement.
                            if(eventChannelSupport != null){
                                MessageLog.d("EventChannelSupport", TAG+"-EventChannelSupport hashCode: " + eventChannelSupport.hashCode() + "mIdentifier: " + mIdentifier);
                            }
                            Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
                        }
                    });

                }
            }
            // Errors and completion are ignored, so a failed tree task produces no event and no
            // log.
            @Override
            public void onError(String errorCode, String errorMsg, Object extaInfo) {

            }

            @Override
            public void onCompleted() {

            }
        }, new MessageSyncScheduler(), callContext);
    }
}
