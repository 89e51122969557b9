package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.List;

/**
 * Stores folders locally. The coded lookup takes external folder codes, and update applies changed
 * records to folders that already exist.
 */
public interface FolderRepository {

    /**
     * 查询所有的对外文件夹信息
     * @return
     */
    List<Folder> getFolderList();

    /**
     * 查询文件夹列表,注意，这是external类型的文件夹码
     * @param folderCodeList
     * @return
     */
    List<Folder> getFolderList(List<Code> folderCodeList);

    /**
     * 更新
     * @param recoderList
     * @return
     */
    boolean update(List<ChangedRecoder> recoderList);

    /**
     * 填充本地db,通过result.list
     * @param folderList
     * @return
     */
    boolean save(List<Folder> folderList);

}
