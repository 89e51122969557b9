/*
 * Splits child task creation by node kind: the final getTask sends virtual nodes to getVirtualTask
 * and all others to getRealTask. Subclasses build each kind separately, and a null return drops
 * that node.
 */
package com.taobao.message.msgboxtree.engine.dispatch;

import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.Node;

import g.q.i.a.g.d_2;

/**
 *
 * @param <TD> 输入的data类
 * @param <CD> 原子结点的返回值
 */

public abstract class VirtualDispatcher<TD, CD> extends BaseDispatcher<TD, CD> {
    static {
        d_2.a(-1377108418);
    }

    @Override
    public final Task getTask(Task<TD> parentTask, Node node) {
        if (node.isVirtual()) {
            return getVirtualTask(parentTask, node);
        }else{
            return getRealTask(parentTask, node);
        }
    }

    public abstract Task getVirtualTask(Task<TD> parentTask, Node virtualNode);

    public abstract Task getRealTask(Task<TD> parentTask, Node node);
}
