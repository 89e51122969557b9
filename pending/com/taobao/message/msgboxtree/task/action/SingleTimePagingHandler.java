/*
 * Post-processes a page of content nodes for list tasks that use time-only paging; check accepts
 * only tasks whose paging mode is 0. The handler first sorts the nodes by the target node, then
 * trims them with the same filter inputs the list handlers use: cursor, fetch type, paging node
 * type and page size.
 */
package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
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
 * 只使用时间分页的handler
 */

public class SingleTimePagingHandler extends ActionHandler<ListData, List<ContentNode>,List<ContentNode>> implements TaskCheckable<ListData> {

    public NodeHelper mNodeHelper = new NodeHelper();

    static {
        d_2.a(-1095559826);
        d_2.a(323606517);
    }

    @Override
    public Pair<List<ContentNode>, DataInfo> action(Task<ListData> task, ExecuteStore executeStore,
                                                       List<ContentNode> contentNodes, DataInfo dataInfo, CallContext callContext) {
        Node node = task.getTree().getNode(task.getTarget());

        // When the task carries ext data in a seller environment, the list and data info pass
        // through unchanged, with no sorting or filtering.
        if(!TextUtils.isEmpty(task.getData().getExtData()) && Env.isSeller()){
            return new Pair<List<ContentNode>, DataInfo>(contentNodes, dataInfo);
        }
        // A null list is returned as null; here sorting comes before filtering, the reverse of the
        // list handlers in NodeTaskHandlerSet.
        if(contentNodes  != null) {
            mNodeHelper.sort(node, contentNodes);
            boolean isObtainEndSegment = mNodeHelper.isObtainEndSegment(task.getData().getCursor(), task.getData().getFetchType());
            contentNodes = mNodeHelper.filter(contentNodes, task.getData().getPagingNodeType(), isObtainEndSegment, task.getData().getPageSize());
        }
        return new Pair<List<ContentNode>, DataInfo>(contentNodes, dataInfo);
    }

    @Override
    public boolean check(Task<ListData> task) {
        return task.getData().getPagingMode() == 0;
    }
}
