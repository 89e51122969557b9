/*
 * Sends a task to every child node of its target, giving each child a task with the same type,
 * tree and data but with that child's node code as target.
 */
package com.taobao.message.msgboxtree.engine.dispatch;

import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.Node;

import g.q.i.a.g.d_2;

/**
 *
 * @param <TD> 输入数据类型
 * @param <CD> 输出数据类型
 */
public class ChildDispatcher<TD, CD> extends BaseDispatcher<TD, CD> {

    static {
        d_2.a(83021327);
    }

    @Override
    public Task getTask(Task<TD> task, Node node) {
        Task childTask = Task.obtain(task.getType(), task.getTree(), node.getNodeCode(), task.getData());
        return childTask;
    }

}
