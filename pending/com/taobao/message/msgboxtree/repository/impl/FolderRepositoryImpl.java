/*
 * Serves folder reads and writes for one identifier by routing them to the folder DAO wrapper that
 * TreeDaoBus returns for that identifier. Folder objects are converted to and from FolderModel
 * rows with DBModelConvert. Reads go through query, save goes through replaceBatch, and change
 * records go through a partial update. Every call reuses the identifier and the CallContext
 * obtained from it in the constructor.
 */
package com.taobao.message.msgboxtree.repository.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.FolderCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.msgboxtree.local.db.dao.IFolderDaoWrapper;
import com.taobao.message.msgboxtree.local.db.dao.TreeDaoBus;
import com.taobao.message.msgboxtree.local.db.utils.DBModelConvert;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.orm_common.model.tree.FolderModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderRepositoryImpl implements FolderRepository {

    /**
     * Selects which DAO wrapper TreeDaoBus returns and is used to obtain mCallContext; both fields
     * are set in the constructor.
     */
    public String mIdentifier;
    public CallContext mCallContext;

    static {
        d_2.a(431223182);
        d_2.a(-1706181039);
    }

    public FolderRepositoryImpl(String identifier) {
        mIdentifier = identifier;
        mCallContext = CallContext.obtain(mIdentifier);
    }

    /**
     * Each Code is turned into a folder id string, and the id list is passed to query with an
     * empty FolderModel and -1. The no-argument overload below differs only in passing null for
     * the ids. A null code list throws at the loop.
     */
    @Override
    public List<Folder> getFolderList(List<Code> list) {
        List<String> ids = new ArrayList<>();
        for (Code code : list) {
            ids.add(FolderCodeConverter.getFolderId(code));
        }
        FolderModel folderModel = new FolderModel();
        List<FolderModel> folderModels = TreeDaoBus.getInstance().get(IFolderDaoWrapper.class,mIdentifier).query(folderModel,-1,ids,mCallContext);
        return DBModelConvert.listParseFolderModelToFolderDo(folderModels);
    }

    @Override
    public boolean save(List<Folder> folderList) {
        // A null list reports success without touching the database; otherwise all folders are
        // converted and written in a single replaceBatch, whose result is returned.
        if(folderList == null) {
            return true;
        }
        return TreeDaoBus.getInstance().get(IFolderDaoWrapper.class,mIdentifier).replaceBatch(DBModelConvert.listParseFolderDoToFolderModel(folderList),mCallContext);
    }

    @Override
    public boolean update(List<ChangedRecoder> recoderList) {
        if(recoderList == null) {
            return true;
        }
        List<FolderModel> folderModels = new ArrayList<>();
        for(ChangedRecoder recoder : recoderList) {
            String folderId = null;
            if(recoder == null) {
                folderId = null;
            } else {
                folderId = FolderCodeConverter.getFolderId(recoder.getEntryCode());
            }
            // A null record, or a code that converts to an empty folder id, is skipped; if every
            // record is skipped, update still runs with an empty list.
            if(recoder == null||TextUtils.isEmpty(folderId)) {
                continue;
            }
            Map<String,Object> map = new HashMap<>();
            // The map's "folderId" holds the entry Code itself, while setFolderId below gets the
            // converted string.
            map.put("folderId",recoder.getEntryCode());
            map.put("serverTime",recoder.getChangedTime());
            map.put("modifyTime", TimeStamp.getCurrentTimeStamp());
            // Added last, so a changed-map key such as serverTime or modifyTime overrides the
            // value set just above.
            map.putAll(recoder.getChangedMap());
            FolderModel folderModel = new FolderModel();
            folderModel.setFolderId(folderId);
            folderModel.setStoreSenseableMap(map);
            folderModels.add(folderModel);
        }
        return TreeDaoBus.getInstance().get(IFolderDaoWrapper.class,mIdentifier).update(folderModels,mCallContext);
    }

    @Override
    public List<Folder> getFolderList() {
        FolderModel folderModel = new FolderModel();
        List<FolderModel> folderModels = TreeDaoBus.getInstance().get(IFolderDaoWrapper.class,mIdentifier).query(folderModel,-1, null,mCallContext);
        return DBModelConvert.listParseFolderModelToFolderDo(folderModels);
    }
}
