package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;

/**
 * Works on the nodes a data provider is about to show (adds read states, for instance).
 */
public interface IDataProviderHook {
    void onStart();

    List<ContentNode> hookBeforePostToScreen(List<ContentNode> nodes, CallContext callContext);

    void onDestory();
}
