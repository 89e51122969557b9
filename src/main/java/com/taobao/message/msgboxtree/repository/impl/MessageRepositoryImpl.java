/*
 * Reads a session's messages for one account. getMessages pages the local message data source.
 * getRemoteMessages asks the server for history from a start time, keeps only the nodes that are
 * messages, and writes them to the data source before returning them. Both look up the data source
 * by identifier on each call and return an empty list, never null, when it or the result is
 * missing.
 */
package com.taobao.message.msgboxtree.repository.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.result.Result;
import com.taobao.message.msgboxtree.remote.QueryNodeListData;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a session: a page from the store, or a history page from the server, which is
 * stored before it is returned.
 */
public class MessageRepositoryImpl implements MessageRepository {
    public String mIdentifier;
    public TreeRemoteInterface mRemote;

    public MessageRepositoryImpl(String identifier, TreeRemoteInterface remote) {
        this.mIdentifier = identifier;
        this.mRemote = remote;
    }

    /**
     * The lookup happens on every call and is not cached, so a data source registered after
     * construction is still found.
     */
    public MessageDatasource datasource() {
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier);
    }

    @Override
    public List<MessageModel> getMessages(Code sessionCode, MessageModel cursor, DirectionEnum direction, int pageSize) {
        MessageDatasource datasource = datasource();
        if (datasource == null) {
            return new ArrayList<>();
        }
        MessageQueryResult result = datasource.getMessages(sessionCode, cursor, direction, pageSize, CallContext.obtain(mIdentifier));
        return result == null || result.getMessages() == null ? new ArrayList<MessageModel>() : result.getMessages();
    }

    @Override
    public List<MessageModel> getRemoteMessages(Code sessionCode, long startTime, int pageSize) {
        List<MessageModel> messages = new ArrayList<>();
        // The session code is turned into the server's session id. A failed call, or a page with
        // no node list, gives an empty list and stores nothing.
        Result<QueryNodeListData> result = mRemote.queryMessageList(SessionCodeConverter.getSessionId(sessionCode), pageSize, startTime);
        if (result == null || !result.isSuccess() || result.getData() == null || result.getData().getNodeList() == null) {
            return messages;
        }
        for (ContentNode node : result.getData().getNodeList()) {
            // Nodes of any other ContentNode type are dropped.
            if (node instanceof MessageModel) {
                messages.add((MessageModel) node);
            }
        }
        MessageDatasource datasource = datasource();
        if (!messages.isEmpty() && datasource != null) {
            // Storing is skipped when nothing was kept or no data source is registered; the
            // fetched messages are returned either way.
            datasource.addMessages(messages, true, 1, CallContext.obtain(mIdentifier));
        }
        return messages;
    }
}
