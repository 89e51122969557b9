/*
 * Turns an add-session event into content for one session node. It fetches the task's target node
 * from the task tree and wraps every session whose code equals that node's data code using
 * ContentNodeBuilder. The resulting list goes to the observer at most once, and then completion is
 * signalled. The two check methods restrict it to type-1 events on session nodes.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.ripple.datasource.dataobject.Session;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;

public class EventAddSessionNodeHandler implements TaskHandler<EventNodeData<Session>, List<ContentNode>>, TaskCheckable<EventNodeData>, NodeCheckable {
    public static final String TAG = "EventAddSessionNodeHandler";

    static {
        d_2.a(-1151067860);
        d_2.a(-1518262428);
        d_2.a(323606517);
        d_2.a(1959762968);
    }

    @Override
    public void execute(Task<EventNodeData<Session>> task, TaskObserver<List<ContentNode>> taskObserver, ExecuteContext executeContext, CallContext callContext) {
        List<ContentNode> contentNodeList = new ArrayList<>();
        List<Session> sessionList = task.getData().getContentList();
        // If the target is not in the tree, nothing is assembled, but the observer below still
        // receives onCompleted.
        Node node = task.getTree().getNode(task.getTarget());
        if(node != null) {
            for(Session data : sessionList) {
                // The comparison is called on the session's code, so every session in the event
                // must have a non-null session code. A null node data code simply matches nothing.
                if(data.getSessionCode().equals(node.getDataCode())) {
                    ContentNode contentNode = ContentNodeBuilder.assembleContent(node, data);
                    contentNodeList.add(contentNode);
                }
            }
            // In debug builds, the assembled node at each index must hold the very Session object
            // found at the same index of the event list (identity, not equals). Otherwise both
            // sides are logged and a RuntimeException is thrown.
            if (Env.isDebug()) {
                for(int i = 0; i < contentNodeList.size(); i++) {
                    ContentNode contentNode = contentNodeList.get(i);
                    if(contentNode.getEntityData() != sessionList.get(i)) {
                        MessageLog.d(TAG, contentNode.getEntityData().hashCode() + "|" + sessionList.get(i).hashCode() + "|" + contentNode.toString() + "|" + sessionList.get(i).toString());
                        throw new RuntimeException("NodeData changed");
                    }
                }
            }
        }
        if(taskObserver != null) {
            // An empty result sends no onData call, only the completion.
            if(!contentNodeList.isEmpty()) {
                taskObserver.onData(contentNodeList, new DataInfo());
            }
            // The same identity check runs again after onData, so an observer that swapped a
            // node's entity data also fails in debug builds.
            if (Env.isDebug()) {
                for(int i = 0; i < contentNodeList.size(); i++) {
                    ContentNode contentNode = contentNodeList.get(i);
                    if(contentNode.getEntityData() != sessionList.get(i)) {
                        throw new RuntimeException("NodeData changed");
                    }
                }
            }
            // Completion is signalled for every non-null observer, whether or not any content was
            // produced.
            taskObserver.onCompleted();
        }
    }

    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == 1;
    }

    @Override
    public boolean check(Node node) {
        return node.isSessionNode();
    }
}
