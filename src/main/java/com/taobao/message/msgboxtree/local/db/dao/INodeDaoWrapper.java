/*
 * Contract for storing and reading the node rows of the message box tree, implemented by
 * NodeDaoWrapperImpl. It has no update method, so replaceBatch is the only write here that can
 * overwrite rows already stored.
 */
package com.taobao.message.msgboxtree.local.db.dao;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.tree.NodeModel;

import java.util.List;

public interface INodeDaoWrapper {
    /**
     * @des 添加节点
     */
    boolean add(NodeModel nodeModel, CallContext context);

    /**
     * @des 批量添加节点
     */
    boolean addBatch(List<NodeModel> nodeModelList, CallContext context);

    /**
     * @des 批量替换节点
     */
    boolean replaceBatch(List<NodeModel> nodeModelList, CallContext context);
    /**
     *
     * @param nodeModel 查询条件
     * @param limit 0表示默认最多100条，>0表示最多返回多少条数据，<0表示不限制
     * @des 查询节点数据
     */
    List<NodeModel> query(NodeModel nodeModel, int limit, List<String> nodeIdInList,CallContext context);

}
