/*
 * Reads and writes FolderModel rows through the greenDAO FolderModelDao of the session that
 * DatabaseManager keeps for mIdentifier. Each method fetches the session again and returns false
 * or null when there is none. Each method also catches exceptions from the database call itself,
 * logs them and reports failure. Single and batch inserts add new rows, batch replace overwrites
 * by key, query builds ANDed filters from a sample model, and update copies only local and
 * senseable data onto rows already stored.
 */
package com.taobao.message.msgboxtree.local.db.dao.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.local.db.dao.IFolderDaoWrapper;
import com.taobao.message.orm_common.model.tree.FolderModel;
import com.taobao.message.orm_common.model.tree.FolderModelDao;
import com.taobao.message.ripple.db.DatabaseManager;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FolderDaoWrapperImpl implements IFolderDaoWrapper {
    public String TAG = "FolderDaoWrapper";
    /**
     * Key passed to DatabaseManager.getInstance on every call to choose which database this
     * wrapper uses.
     */
    public String mIdentifier;

    static {
        d_2.a(-648553728);
        d_2.a(-1329295366);
    }

    public FolderDaoWrapperImpl(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    /**
     * @des 添加目录
     */
    @Override
    public boolean add(FolderModel folderModel, CallContext context) {
        StringBuffer message = new StringBuffer();
        if (folderModel == null) {
            MessageLog.e(TAG, "add error: folderModel is null");
            return false;
        }
        // A folder without an id is refused before the database is touched.
        if (TextUtils.isEmpty(folderModel.getFolderId())) {
            message.append("folderId is null;");
        }

        if (message.length() > 0) {
            MessageLog.e(TAG, "add error:", message.toString());
            return false;
        }
        // With no open session there is no database to write to, so this returns false without
        // logging anything.
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return  false;
        }
        try {
            long row = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insert(folderModel);
            // greenDAO's insert returns the new row id, and a value of -1 is treated as a failed
            // insert.
            if (row == -1) {
                MessageLog.e(TAG, " add fail：", "" + row, ":",  folderModel.toString());
                return false;
            } else {
                MessageLog.d(TAG, " add result：", row, ":",  folderModel.toString());
                return true;
            }
        } catch (Exception e) {
            // Any exception from insert is logged together with the model and reported as false.
            e.printStackTrace();
            MessageLog.e(TAG, "add exception", e.getMessage(), ":",  folderModel.toString());
            return false;
        }
    }

    /**
     * @des 批量添加目录
     */
    @Override
    public boolean addBatch(List<FolderModel> folderModelList, CallContext context) {

        MessageLog.d(TAG, " addBatch begin：");
        // A null list fails, while an empty list is still passed on to insertInTx.
        if (null == folderModelList) return false;

        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return false;

        try {
            // insertInTx writes the whole list in one transaction, so if any row fails the batch
            // is rolled back and the method returns false.
            DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insertInTx(folderModelList);
            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            return false;
        }
    }


    /**
     * @des 查询目录
     */
    @Override
    public List<FolderModel> query(FolderModel folderModel, int pageSize, List<String> folderIdInList, CallContext context) {
        // Starts as an empty list, so a failed list() call returns an empty list rather than null;
        // null is returned only for a null model or a missing session.
        List<FolderModel> folderModelList = new ArrayList<>();
        StringBuffer message = new StringBuffer();

        if (folderModel == null) {
            MessageLog.e(TAG, "query error: folderModel is null");
            return null;
        }


        if (message.length() > 0) {
            MessageLog.e(TAG, "query error:", message.toString());
            return null;
        }

        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return null;

        QueryBuilder<FolderModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().queryBuilder();
        // A non-empty single folder id takes precedence over the id list; if neither is given, no
        // id condition is added.
        if (!TextUtils.isEmpty(folderModel.getFolderId())) {
            queryBuilder.where(FolderModelDao.Properties.FolderId.eq(folderModel.getFolderId()));
        } else if (null != folderIdInList && 0 < folderIdInList.size()) {
            queryBuilder.where(FolderModelDao.Properties.FolderId.in(folderIdInList));
        }

        // A negative view type matches any view type, while zero and above filter by equality.
        // Successive where calls are combined with AND.
        if (folderModel.getViewType()>= 0) {
            queryBuilder.where(FolderModelDao.Properties.ViewType.eq(folderModel.getViewType()));
        }

        //最多返回多少条数据
        if (pageSize == 0) {
            pageSize = 100;
        }
        // A pageSize of 0 has already become the default of 100 rows; a negative size sets no
        // limit, so for example -1 returns every match.
        if (pageSize > 0) {
            queryBuilder.limit(pageSize);
        }

        try {
            folderModelList = queryBuilder.list();
            MessageLog.d(TAG, "query success: ", ":",  folderModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage(), ":",  folderModel.toString());
        }

        return folderModelList;

    }


    /**
     * @des 批量替换目录
     */
    @Override
    public boolean replaceBatch(List<FolderModel> folderModelList, CallContext context) {
        MessageLog.d(TAG, " replaceBatch begin：");
        if (null == folderModelList) return false;

        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return false;

        try {
            // insertOrReplaceInTx overwrites rows that have the same key and inserts new ones, all
            // within one transaction.
            DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insertOrReplaceInTx(folderModelList);
            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            return false;
        }
    }


    /**
     * @des 更新目录
     */
    @Override
    public boolean update(List<FolderModel> folderModelList, CallContext context) {
        StringBuffer message = new StringBuffer();

        if (folderModelList == null) {
            MessageLog.e(TAG, "update error: folderModel is null");
            return false;
        }

        if (message.length() > 0) {
            MessageLog.e(TAG, "update error:", message.toString());
            return false;
        }

        if(null == DatabaseManager.getInstance(mIdentifier).getSession()) return false;
        // Collects the ids of non-null input models that have a non-empty folder id; entries
        // without one are ignored.
        List<String> foldererIdList = new ArrayList<>();
        for (FolderModel folderModel : folderModelList) {
            if (null != folderModel && !TextUtils.isEmpty(folderModel.getFolderId())) {
                foldererIdList.add(folderModel.getFolderId());
            }
        }

        try {
            QueryBuilder<FolderModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().queryBuilder();
            // With no usable ids there is nothing to look up, so the update fails.
            if (foldererIdList.isEmpty()) {
                MessageLog.e(TAG, "update error: sessionIdList is empty!");
                return false;
            } else {
                queryBuilder.where(FolderModelDao.Properties.FolderId.in(foldererIdList));
            }

            // Only folders already stored are updated; an input whose id has no stored row is not
            // inserted.
            List<FolderModel> folderModelQueryList = queryBuilder.list();
            if (folderModelQueryList.size() > 0){
                for (FolderModel folderModelQuery : folderModelQueryList) {
                    // Each stored row is checked against every input, so if two inputs share an
                    // id, the later one's data ends up on the row. Only local data and the
                    // senseable map are copied over, and the other stored columns keep the values
                    // that were read.
                    for (FolderModel folderModel : folderModelList) {
                        if (null != folderModel && !TextUtils.isEmpty(folderModelQuery.getFolderId())) {
                            if (TextUtils.equals(folderModelQuery.getFolderId(), folderModel.getFolderId())) {

                                folderModelQuery.setLocalData(folderModel.getLocalData());
                                //存储的可感知数据
                                folderModelQuery.restoreSenseableData(folderModel.getStoreSenseableMap());

                            }
                        }
                    }
                }

                // All merged rows are written back in one transaction.
                DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().updateInTx(folderModelQueryList);
                MessageLog.d(TAG, " update success：", ":",  folderModelList.toString());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "update exception", e.getMessage(), ":",  folderModelList.toString());
            return false;
        }

        // Reached when none of the ids exists in the database: nothing is written and false is
        // returned.
        return false;

    }
}
