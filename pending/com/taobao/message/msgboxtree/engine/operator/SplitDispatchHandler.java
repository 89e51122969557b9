/*
 * Splits a task whose content is a list of items, each carrying a node-data code, into one subtask
 * per tree node and runs them through mDispatcher, whose results are combined by AutoListMerger.
 * getNodeList finds the nodes to dispatch to by walking every link path of each item's code and
 * taking the node just before the task's target. getTask then builds one subtask per chosen node,
 * holding only the items whose linked nodes have that node on their root path. Subclasses supply
 * the content list, content type, node data type and per-item code, and execute only hands the
 * call to mDispatcher.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.helper.PathSelector;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dispatch and merge, patently inherit old dataflow.
 * Inherit old dataflow, split them and dispatch along the tree, when reach the targetNode, merge them and push to next dataflow.
 * <p>
 * Note: Task's content list must be null or have same dataType(MsgContent, MsgObserver, etc.) which need method override.
 */
public abstract class SplitDispatchHandler<TD, CD, V> implements TaskHandler<TD, CD> {

    public BaseDispatcher<TD, CD> mDispatcher = new BaseDispatcher<TD, CD>() {
        @Override
        public Merger<CD> getMerger(Task task) {
            return new AutoListMerger();
        }

        @Override
        public List<Node> getNodeList(Task<TD> task) {
            // result keeps the order in which nodes are found, while set deduplicates by node
            // code, so a node reached through several codes or paths is dispatched only once.
            List<Node> result = new ArrayList<>();
            Set<Code> set = new HashSet<>();
            Node target = task.getTree().getNode(task.getTarget());
            for (Code code : transformDataCodeSet(getContentList(task))) {
                Set<List<Node>> groupList = PathSelector.allLinkPath(task.getTree(), getNodeDataType(task), code);
                if (groupList != null) {
                    for (List<Node> list : groupList) {
                        if (list != null) {
                            // The node just before the target in each path is selected. For
                            // example, in path [R, A, T] with target T, the index goes from 2 to
                            // 1, so A is chosen. If the target is first (0 to -1) or absent (-1 to
                            // -2), the path adds nothing.
                            int index = list.indexOf(target);
                            index--;
                            if (index >= 0) {
                                Node current = list.get(index);
                                if (!set.contains(current.getNodeCode())) {
                                    result.add(current);
                                    set.add(current.getNodeCode());
                                }
                            }
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public Task getTask(Task<TD> task, Node node) {
            // The subtask keeps the parent's task type and tree, targets the chosen node's code,
            // and carries a new EventNodeData whose content is the filtered subset of the parent's
            // items.
            EventNodeData<V> data = new EventNodeData<>();
            data.setType(getContentType(task));
            data.setContentList(filterMessageByNodeCode(getNodeDataType(task), getContentList(task), task.getTree(), node.getNodeCode()));
            return Task.obtain(task.getType(), task.getTree(), node.getNodeCode(), data);
        }
    };

    static {
        d_2.a(580473696);
        d_2.a(-1518262428);
    }

    private boolean contains(List<Node> nodeList, Code code) {
        for (Node node : nodeList) {
            if (node.getNodeCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An item is kept when any node linked to its code has `code` on its root path. Kept items
     * stay in their original order and duplicates survive. For example, items with codes c1, c1,
     * c2, where only c1 links to a node under `code`, give [c1, c1].
     */
    private List<V> filterMessageByNodeCode(int nodeDataType, List<V> list, Tree tree, Code code) {
        Set<Code> set = transformDataCodeSet(list);
        Set<Code> filterSet = new HashSet<>();
        for (Code code1 : set) {
            List<Node> nodeList = tree.listLinkNode(nodeDataType, code1);
            if (nodeList != null) {
                for (Node node : nodeList) {
                    if (contains(tree.listRootPathNode(node.getNodeCode()), code)) {
                        filterSet.add(code1);
                    }
                }
            }
        }
        List<V> resultList = new ArrayList<>();
        if (list != null) {
            for (V data : list) {
                if (filterSet.contains(getNodeDataCode(data))) {
                    resultList.add(data);
                }
            }
        }
        return resultList;
    }

    /**
     * A null list gives an empty set, so getNodeList dispatches nowhere and
     * filterMessageByNodeCode returns an empty list.
     */
    private Set<Code> transformDataCodeSet(List<V> list) {
        Set<Code> set = new HashSet<>(4);
        if (list != null) {
            for (V data : list) {
                set.add(getNodeDataCode(data));
            }
        }
        return set;
    }

    @Override
    public final void execute(Task<TD> task, TaskObserver<CD> observer, ExecuteContext context, CallContext callContext) {
        // final, so subclasses cannot bypass the dispatcher; all routing and merging is driven by
        // the overrides in mDispatcher.
        mDispatcher.execute(task, observer, context, callContext);
    }

    public abstract List<V> getContentList(Task<TD> task);

    public abstract int getContentType(Task<TD> task);

    public abstract int getNodeDataType(Task<TD> task);

    public abstract Code getNodeDataCode(V data);
}
