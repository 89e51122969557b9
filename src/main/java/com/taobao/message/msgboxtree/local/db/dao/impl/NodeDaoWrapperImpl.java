/*
 * Reads and writes NodeModel rows through the greenDAO NodeModelDao of the session that
 * DatabaseManager holds for mIdentifier, following the same pattern as the folder wrapper. A
 * missing session gives false or null, and exceptions from the database call are logged and
 * reported as failure. Queries build ANDed conditions from whichever fields of a sample node are
 * set.
 */
package com.taobao.message.msgboxtree.local.db.dao.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.local.db.dao.INodeDaoWrapper;
import com.taobao.message.orm_common.model.tree.NodeModel;
import com.taobao.message.orm_common.model.tree.NodeModelDao;
import com.taobao.message.ripple.db.DatabaseManager;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NodeDaoWrapperImpl implements INodeDaoWrapper {

    public String TAG = "NodeDaoWrapper";
    /**
     * Selects the DatabaseManager instance, and so the database, that every method uses.
     */
    public String mIdentifier;

    static {
        d_2.a(-30012972);
        d_2.a(-92745906);
    }

    public NodeDaoWrapperImpl(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    /**
     * @des 插入一个节点
     */
    @Override
    public boolean add(NodeModel nodeModel, CallContext context) {
        StringBuffer message = new StringBuffer();

        if (nodeModel == null) {
            MessageLog.e(TAG, "add error: nodeModel is null");
            return false;
        }
        // A node without an id is rejected before any database access.
        if (TextUtils.isEmpty(nodeModel.getNodeId())) {
            message.append("nodeId is null;");
        }

        if (message.length() > 0) {
            MessageLog.e(TAG, "add error:", message.toString());
            return false;
        }

        // A missing session returns false silently, with nothing logged.
        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return false;

        try {
            long row = DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().insert(nodeModel);
            // insert returns the new row id, and -1 is treated as a failure.
            if (row == -1) {
                MessageLog.e(TAG, " add fail：", "" + row, ":",  nodeModel.toString());
                return false;
            } else {
                MessageLog.d(TAG, " add result：", row, ":",  nodeModel.toString());
                return true;
            }
        } catch (Exception e) {
            // Any exception from insert is logged together with the model and reported as false.
            e.printStackTrace();
            MessageLog.e(TAG, "add exception", e.getMessage(), ":",  nodeModel.toString());
            return false;
        }
    }


    /**
     * @des 批量插入节点
     */
    @Override
    public boolean addBatch(List<NodeModel> nodeModelList, CallContext context) {
        MessageLog.d(TAG, " addBatch begin：");
        if (null == nodeModelList) return false;

        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return false;

        try {
            // The whole list is inserted in one transaction, and any failing row makes the batch
            // return false.
            DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().insertInTx(nodeModelList);
            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            return false;
        }
    }

    /**
     * @des 查询节点
     */
    @Override
    public List<NodeModel> query(NodeModel nodeModel, int limit, List<String> nodeIdInList, CallContext context) {
        // Stays empty if list() throws, so that failure returns an empty list, while a null model
        // or a missing session returns null.
        List<NodeModel> nodeModelList = new ArrayList<>();
        StringBuffer message = new StringBuffer();

        if (nodeModel == null) {
            MessageLog.e(TAG, "query error: nodeModel is null");
            return null;
        }


        if (message.length() > 0) {
            MessageLog.e(TAG, "query error:", message.toString());
            return null;
        }
        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return null;

        QueryBuilder<NodeModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().queryBuilder();
        // A non-empty node id takes precedence over nodeIdInList; a null or empty id list adds no
        // id condition.
        if (!TextUtils.isEmpty(nodeModel.getNodeId())) {
            queryBuilder.where(NodeModelDao.Properties.NodeId.eq(nodeModel.getNodeId()));
        } else if (null != nodeIdInList && 0 < nodeIdInList.size()) {
            queryBuilder.where(NodeModelDao.Properties.NodeId.in(nodeIdInList));
        }

        // String fields filter only when non-empty, and the integer fields below filter only when
        // they are zero or above, so a negative value leaves a field out. Example: parentId "p",
        // type 2 and every other integer field negative gives ParentId = p AND Type = 2.
        if (!TextUtils.isEmpty(nodeModel.getParentId())) {
            queryBuilder.where(NodeModelDao.Properties.ParentId.eq(nodeModel.getParentId()));
        }

        if (!TextUtils.isEmpty(nodeModel.getVersion())) {
            queryBuilder.where(NodeModelDao.Properties.Version.eq(nodeModel.getVersion()));
        }

        if (!TextUtils.isEmpty(nodeModel.getDataId())) {
            queryBuilder.where(NodeModelDao.Properties.DataId.eq(nodeModel.getDataId()));
        }

        if (nodeModel.getType() >= 0) {
            queryBuilder.where(NodeModelDao.Properties.Type.eq(nodeModel.getType()));
        }


        if (nodeModel.getSortType() >= 0) {
            queryBuilder.where(NodeModelDao.Properties.SortType.eq(nodeModel.getSortType()));
        }

        if (nodeModel.getChildSortType() >= 0) {
            queryBuilder.where(NodeModelDao.Properties.ChildSortType.eq(nodeModel.getChildSortType()));
        }

        if (nodeModel.getSyncMode() >= 0) {
            queryBuilder.where(NodeModelDao.Properties.SyncMode.eq(nodeModel.getSyncMode()));
        }


        if (nodeModel.getStatus() >= 0) {
            queryBuilder.where(NodeModelDao.Properties.Status.eq(nodeModel.getStatus()));
        }

        //最多返回多少条数据
        if (limit == 0) {
            limit = 100;
        }
        // A limit of 0 has already become the default of 100 rows and a negative limit sets none,
        // matching the interface note; for example, a limit of 5 caps the result at 5 rows.
        if (limit > 0) {
            queryBuilder.limit(limit);
        }

        try {
            nodeModelList = queryBuilder.list();
            MessageLog.d(TAG, "query success: ", ":",  nodeModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage(), ":",  nodeModel.toString());
        }

        return nodeModelList;
    }


    /**
     * @des 批量替换节点
     */
    @Override
    public boolean replaceBatch(List<NodeModel> nodeModelList, CallContext context) {
        MessageLog.d(TAG, " replaceBatch begin：");
        // A null list fails, while an empty list is passed through to the DAO.
        if (null == nodeModelList) return false;
        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return false;

        try {
            // insertOrReplaceInTx overwrites nodes whose key already exists and inserts the rest,
            // all in a single transaction.
            DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().insertOrReplaceInTx(nodeModelList);
            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            return false;
        }
    }

}
