/*
 * Clones layout subtrees onto a new ActionContext and numbers each clone from its root. cloneTree
 * copies a node, gives it the source's root, and then updateParentState stores packNodeState of
 * that root as the node's id and bumps the root's counter, before the children are cloned
 * recursively.
 */
package app.layout.tree;

import app.pipeline.ActionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局树克隆工具。
 */
public class LayoutTreeHelper {

    /**
     * 从根节点分配编号，并递增根节点的计数。
     */
    public static void updateParentState(LayoutNode node) {
        LayoutNode root = node.getRootNode();
        if (root == null) {
            return;
        }
        node.setNodeId(packNodeState(root));
        root.setIdCounter(root.getIdCounter() + 1);

        List<LayoutNode> children = node.getChildren();
        if (children != null && children.size() == 0) {
        }
    }

    /**
     * 递归克隆节点树并绑定上下文。
     */
    public static LayoutNode cloneTree(LayoutNode source, ActionContext context) {
        LayoutNode clone = (LayoutNode) source.cloneWithContext(context, true);
        // The root must be set before updateParentState runs, because that call reads the id from
        // the root and returns early when the root is null.
        clone.setRootNode(source.getRootNode());
        updateParentState(clone);

        if (source.getChildren() != null) {
            clone.children = new ArrayList<>();
            int count = source.getChildCount();
            for (int i = 0; i < count; i++) {
                clone.addChild(cloneTree(source.getChildAt(i), context));
            }
        }
        return clone;
    }

    /**
     * 压缩节点状态到int：高16位为 getTreeId()，低16位为当前计数。
     */
    public static int packNodeState(LayoutNode node) {
        if (node == null) {
            return 0;
        }
        // For example, tree id 3 with counter 5 gives 3*65536+5 = 196613.
        return (node.getTreeId() << 16) + node.getIdCounter();
    }
}
