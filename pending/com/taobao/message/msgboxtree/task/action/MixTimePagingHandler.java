/*
 * Trims a list of content nodes to one page, only for tasks whose paging mode is 1, which is what
 * check requires. action sorts the list through NodeHelper with the target node, then filters it
 * by the task's cursor and fetch type. It then asks NodeHelper whether this is the end segment and
 * filters again with -1, that flag and the page size. A null list is returned unchanged with the
 * incoming DataInfo.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import g.q.i.a.g.d_2;

import java.util.List;

/**
 * 分页处理
 */
public class MixTimePagingHandler extends ActionHandler<ListData, List<ContentNode>, List<ContentNode>>
    implements TaskCheckable<ListData> {
    /**
     * Each handler instance has its own NodeHelper, which does all the sorting and filtering.
     */
    public NodeHelper mNodeHelper = new NodeHelper();

    static {
        d_2.a(883514096);
        d_2.a(323606517);
    }

    @Override
    public Pair<List<ContentNode>, DataInfo> action(Task<ListData> task, ExecuteStore store, List<ContentNode> contentNodeList, DataInfo dataInfo,
                                                    CallContext callContext) {
        Node node = task.getTree().getNode(task.getTarget());
        if(contentNodeList != null) {
            //filter
            mNodeHelper.sort(node, contentNodeList);
            List<ContentNode> filterList = mNodeHelper.filter(contentNodeList, task.getData().getCursor(), task.getData().getFetchType());
            boolean isEndSegment = mNodeHelper.isObtainEndSegment(task.getData().getCursor(), task.getData().getFetchType());
            // The page is cut from the cursor-filtered list, not from the full input, so the page
            // size applies after the cursor filter.
            List<ContentNode> dataList = mNodeHelper.filter(filterList, -1, isEndSegment, task.getData().getPageSize());
            //assemble result
            contentNodeList = dataList;
        }
        return new Pair<List<ContentNode>, DataInfo>(contentNodeList, dataInfo);
    }

    @Override
    public boolean check(Task<ListData> task) {
        // Assumes the task data is non-null.
        return task.getData().getPagingMode() == 1;
    }
}
