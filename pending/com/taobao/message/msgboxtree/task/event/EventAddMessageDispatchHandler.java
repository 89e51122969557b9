/*
 * Dispatches add-message events. The check accepts only event data of type 2. Each message is
 * handed to the SplitDispatchHandler base with node type 1 and its session code, while the content
 * type stays the event type.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.operator.SplitDispatchHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.Message;

import g.q.i.a.g.d_2;

import java.util.List;

public class EventAddMessageDispatchHandler extends SplitDispatchHandler<EventNodeData<Message>, List<ContentNode>, Message> implements TaskCheckable<EventNodeData> {

    static {
        d_2.a(44358691);
        d_2.a(323606517);
    }

    @Override
    public int getContentType(Task<EventNodeData<Message>> task) {
        return task.getData().getType();
    }

    @Override
    public int getNodeDataType(Task<EventNodeData<Message>> task) {
        // messages are dispatched to their session node
        return 1;
    }

    /**
     * Messages carry no key of their own here. The session code plus node type 1 matches the key
     * the session dispatch handler builds for a session, so a message lines up with the session it
     * belongs to.
     */
    @Override
    public Code getNodeDataCode(Message nodeData) {
        return nodeData.getSessionCode();
    }

    @Override
    public List<Message> getContentList(Task<EventNodeData<Message>> task) {
        return task.getData().getContentList();
    }

    /**
     * Type 2 is the message value; folders use 0 and sessions 1 in the sibling handlers.
     */
    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == 2;
    }
}
