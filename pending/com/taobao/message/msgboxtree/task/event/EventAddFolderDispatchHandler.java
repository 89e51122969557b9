/*
 * Dispatches add-folder events. The task check accepts only event data of type 0. The overrides
 * give the SplitDispatchHandler base the folders carried by the event, the event type as both
 * content and node type, and a Code built from each folder's id.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.operator.SplitDispatchHandler;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;

import g.q.i.a.g.d_2;

import java.util.List;

public class EventAddFolderDispatchHandler extends SplitDispatchHandler<EventNodeData<Folder>, List<ContentNode>, Folder> implements TaskCheckable<EventNodeData> {

    static {
        d_2.a(1032706600);
        d_2.a(323606517);
    }

    @Override
    public int getContentType(Task<EventNodeData<Folder>> task) {
        return task.getData().getType();
    }

    @Override
    public int getNodeDataType(Task<EventNodeData<Folder>> task) {
        return task.getData().getType();
    }

    /**
     * A new Code is built from the folder id on every call. The folder itself is not null-checked,
     * so every folder in the content list must be non-null.
     */
    @Override
    public Code getNodeDataCode(Folder nodeData) {
        return new Code(nodeData.getFolderId());
    }

    @Override
    public List<Folder> getContentList(Task<EventNodeData<Folder>> task) {
        return task.getData().getContentList();
    }

    /**
     * Type 0 means folders here; the sibling add handlers accept 1 (sessions) and 2 (messages), so
     * no event type is accepted by more than one of them.
     */
    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == 0;
    }
}
