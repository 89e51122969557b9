/*
 * Persists folder changes. transform keeps a change only when it belongs to a folder content node,
 * returning that node's changed recorder as a one-element list. For anything else it returns null.
 * store writes a non-empty list through the FolderRepository given to the constructor.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.operator.BaseChangedListStoreHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;

import g.q.i.a.g.d_2;

import java.util.Collections;
import java.util.List;

public class FolderChangedStoreHandler extends BaseChangedListStoreHandler<EventNodeData<Message>, NodeChangedData, ChangedRecoder> implements TaskHandler<EventNodeData<Message>, NodeChangedData> {

    /**
     * Taken as given from the constructor; store calls it without a null check.
     */
    public FolderRepository mFolderRepository;

    static {
        d_2.a(-568200292);
        d_2.a(-1518262428);
    }

    public FolderChangedStoreHandler(FolderRepository folderRepository) {
        this.mFolderRepository = folderRepository;
    }

    /**
     * Example: a change on a session node, a change with no content node, or a null argument all
     * yield null, which store then ignores.
     */
    @Override
    public List<ChangedRecoder> transform(NodeChangedData nodeChangedData, DataInfo dataInfo) {
        if(nodeChangedData != null && nodeChangedData.getContentNode() != null && nodeChangedData.getContentNode().isFolderNode()) {
            return Collections.singletonList(nodeChangedData.getChangedRecoder());
        }
        return null;
    }

    /**
     * Null and empty lists are skipped, so the repository only sees real updates.
     */
    @Override
    public void store(List<ChangedRecoder> changedRecoders) {
        if (changedRecoders != null && !changedRecoders.isEmpty()){
            mFolderRepository.update(changedRecoders);
        }
    }
}
