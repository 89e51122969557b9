/*
 * Trims the node list that an earlier stage pulled for a paging request so that it holds no more
 * than one page. action receives the previous stage's ListResult and DataInfo and always returns
 * them as a pair. Results from source 2, results of type 1 that already fit in a page, and null
 * results pass through unchanged. Otherwise surplus nodes are cut at a sorted cursor, and a list
 * that fits in a page is filtered by paging node type. The two check methods limit the handler to
 * paging mode 1 tasks on sync mode 0 nodes.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import g.q.i.a.g.d_2;

import java.util.List;

/**
 * 分页处理，仅仅需要把服务端拉取不准确的数据裁剪到正确
 */
public class MixTimePullPagingOnlySplitHandler extends ActionHandler<ListData, ListResult, ListResult>
    implements TaskCheckable<ListData>, NodeCheckable {
    /**
     * This one helper instance does the sorting and both kinds of filtering for every call to
     * action.
     */
    public NodeHelper mNodeHelper = new NodeHelper();

    static {
        d_2.a(-973288101);
        d_2.a(323606517);
        d_2.a(1959762968);
    }

    @Override
    public Pair<ListResult, DataInfo> action(Task<ListData> task, ExecuteStore store, ListResult listResult, DataInfo dataInfo,
                                                    CallContext callContext) {
        // The node is looked up before the early returns, but it is only used to choose the sort
        // order when cropping.
        Node node = task.getTree().getNode(task.getTarget());

        //来源为2的数据不做裁剪
        if(dataInfo.getSource() == 2) {
            return new Pair<ListResult, DataInfo>(listResult, dataInfo);
        }

        //数据已经到底，不需要处理
        if(listResult != null && listResult.getContentNode()!=null && listResult.getType() == 1 &&
                listResult.getContentNode().size() <= task.getData().getPageSize()) {
            return new Pair<ListResult, DataInfo>(listResult, dataInfo);
        }

        // Null results are returned here before size() is read below, which would otherwise throw.
        if(listResult == null || listResult.getContentNode() == null) {
            return new Pair<ListResult, DataInfo>(listResult, dataInfo);
        }

        // Example: 25 nodes and page size 20 give cropNum 5. After sorting, the node at index 5
        // supplies the sort key, which is passed as an old-direction cursor to trim the surplus.
        int cropNum = listResult.getContentNode().size()-task.getData().getPageSize();
        //多拉取的，需要裁剪
        if(cropNum > 0){
            // Sorting must come before indexing, or the node at cropNum would be arbitrary and the
            // cut would drop the wrong nodes.
            mNodeHelper.sort(node, listResult.getContentNode());
            ContentNode endContentNode = listResult.getContentNode().get(cropNum);
            List<ContentNode> dataList = mNodeHelper.filter(listResult.getContentNode(), endContentNode.getSortKey(), FetchType.FetchTypeOld);
            listResult.setContentNode(dataList);
        } else {
            //按分页节点类型过滤
            listResult.setContentNode(mNodeHelper.filter(listResult.getContentNode(), task.getData().getPagingNodeType()));
        }

        return new Pair<ListResult, DataInfo>(listResult, dataInfo);
    }

    @Override
    public boolean check(Task<ListData> task) {
        // The task data is read directly, so every task passed here needs non-null data.
        return task.getData().getPagingMode() == 1;
    }

    /**
     * Applies to paging mode 1 tasks; this node check further limits it.
     */
    @Override
    public boolean check(Node node) {
        //只处理同步模式为0的节点
        return node.getSyncMode() == 0;
    }
}
