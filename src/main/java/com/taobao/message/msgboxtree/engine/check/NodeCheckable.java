package com.taobao.message.msgboxtree.engine.check;

import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.Node;

/**
 * A handler that takes part in a chain only when the task's target node fits. Handlers decide on
 * the node alone, or on the node and the task.
 */
public interface NodeCheckable {
    default boolean check(Node node) {
        return true;
    }

    default boolean check(Node node, Task task) {
        return check(node);
    }
}
