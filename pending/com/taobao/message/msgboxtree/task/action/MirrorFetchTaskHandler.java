/*
 * Redirects tasks on mirror nodes to the node's data code. When the target exists, it builds a
 * type-2 task for that code and runs it through the execute context with the same observer.
 * Otherwise it passes control on with next.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.tree.Node;

import g.q.i.a.g.d_2;

public class MirrorFetchTaskHandler implements NodeCheckable, TaskHandler {

    static {
        d_2.a(-656575579);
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
        // If the node is found but the observer is null, nothing is invoked and next is not
        // called, so processing ends here.
        Node node = task.getTree().getNode(task.getTarget());
        if(node != null) {
            Task nodeTask = Task.obtain(2, node.getDataCode());
            if(observer != null) {
                context.invoke(nodeTask, observer, callContext);
            }
            return;
        }
        context.next(observer);
    }
}
