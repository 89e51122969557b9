/*
 * Contract for storing and reading the folder rows of the message box tree, implemented by
 * FolderDaoWrapperImpl against the database chosen by an identifier. Writes report success as a
 * boolean, and query returns the rows that match the set fields of a sample model.
 */
package com.taobao.message.msgboxtree.local.db.dao;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.tree.FolderModel;

import java.util.List;

public interface IFolderDaoWrapper {
    /**
     * @des 添加目录
     */
    boolean add(FolderModel folderModel, CallContext context);

    /**
     * @des 批量添加目录
     */
    boolean addBatch(List<FolderModel> folderModelList, CallContext context);

    /**
     * @des 批量替换目录
     */
    boolean replaceBatch(List<FolderModel> folderModelList, CallContext context);

    /**
     * @param folderModel   查询条件
     * @des 查询目录
     */
    List<FolderModel> query(FolderModel folderModel, int pageSize, List<String> folderIdInList, CallContext context);


    /**
     * @des 更新目录
     */
    boolean update(List<FolderModel> folderModelList, CallContext context);
}
