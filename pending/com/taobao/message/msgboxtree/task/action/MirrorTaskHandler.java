/*
 * Redirects any task aimed at a mirror node to that node's data code, copying the original task's
 * type, tree and data so only the target changes. MirrorFetchTaskHandler differs by always using
 * type 2.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.tree.Node;

import g.q.i.a.g.d_2;

public class MirrorTaskHandler implements NodeCheckable, TaskHandler {
    static {
        d_2.a(-1135125237);
        d_2.a(1959762968);
        d_2.a(-1518262428);
    }

    @Override
    public boolean check(Node node) {
        if(node.isMirrorNode()) {
            return true;
        }
        return false;
    }

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext context,
        CallContext callContext) {
        // A missing target hands control to the next handler. A found target with a null observer
        // ends without invoking anything or continuing.
        Node node = task.getTree().getNode(task.getTarget());
        if(node != null) {
            Code nodeCode = node.getDataCode();
            Task nodeTask = Task.obtain(task.getType(), task.getTree(), nodeCode, task.getData());
            if(observer != null) {
                context.invoke(nodeTask, observer, callContext);
            }
            return;
        }
        context.next(observer);
    }
}
