/*
 * Dispatches add-session events. The check accepts only event data of type 1. The
 * SplitDispatchHandler base is given the event's sessions, keyed by each session's own session
 * code, with the event type as both content and node type.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.operator.SplitDispatchHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.Session;

import g.q.i.a.g.d_2;

import java.util.List;

public class EventAddSessionDispatchHandler extends SplitDispatchHandler<EventNodeData<Session>, List<ContentNode>, Session> implements TaskCheckable<EventNodeData> {
    static {
        d_2.a(-1043985996);
        d_2.a(323606517);
    }

    @Override
    public int getContentType(Task<EventNodeData<Session>> task) {
        return task.getData().getType();
    }

    /**
     * Because check admits only type 1, this returns 1 in accepted tasks, the same node type the
     * message handler uses for its session lookups.
     */
    @Override
    public int getNodeDataType(Task<EventNodeData<Session>> task) {
        return task.getData().getType();
    }

    @Override
    public Code getNodeDataCode(Session session) {
        return session.getSessionCode();
    }

    @Override
    public List<Session> getContentList(Task<EventNodeData<Session>> task) {
        return task.getData().getContentList();
    }

    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == 1;
    }
}
