package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;

/**
 * A provider of the nodes a list shows.
 */
public interface IDataProvider {
    List<ContentNode> getDataList();

    /**
     * The given nodes changed; the list is to show them as they are now.
     */
    void notifyDataSetChanged(List<ContentNode> contentNodes);
}
