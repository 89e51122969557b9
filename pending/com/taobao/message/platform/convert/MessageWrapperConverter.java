/*
 * Turns tree ContentNodes into the MessageWrapper objects that the data providers expose, choosing
 * a converter by node kind: folder nodes go to CustomViewConverter, session nodes to
 * SessionConverter through convertSession, and message nodes to MessageConverter through
 * convertMessage. The single-node convert runs through the list version, so both apply the same
 * skipping rules. A null list or an unknown node kind throws in debug builds and is skipped
 * otherwise.
 */
package com.taobao.message.platform.convert;

import com.taobao.message.common.code.WrapperCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.MessageType;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageWrapperConverter {
    public static final String TAG = "MessageWrapperConverter";

    static {
        d_2.a(82470807);
    }

    public MessageWrapperConverter() {
    }

    /**
     * Nodes with null entity data are logged and skipped, and each kept wrapper is stamped with
     * its node's code. The result keeps input order and can be shorter than the input.
     */
    public static List<MessageWrapper> convert(List<ContentNode> nodeList, CallContext context) {
        List<MessageWrapper> messageWrapperList = new ArrayList<>();
        if (nodeList == null){
            if(Env.isDebug()){
                throw new IllegalStateException("nodeList is null");
            }
            return messageWrapperList;
        }
        for (ContentNode node : nodeList) {
            if (node.getEntityData() == null) {
                MessageLog.e(TAG,"node = " + node + " entityData = null");
                continue;
            }
            MessageWrapper wrapper = null;
            // The checks run in a fixed order, so a node that reports more than one kind is
            // treated as a folder before a session, and as a session before a message.
            if (node.isFolderNode()) {
                wrapper = CustomViewConverter.convert(node, context);
            } else if (node.isSessionNode()) {
                wrapper = convertSession(node, context);
            } else if (node.isMessageNode()) {
                wrapper = convertMessage((Message) node.getEntityData(), context);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("node.type = " + node.getType() + ", node = " + node);
                }
            }
            // The wrapper is null when convertMessage returns null or, outside debug builds, when
            // the node kind is unknown; both cases are dropped here.
            if (wrapper != null) {
                wrapper.setNodeCode(node.getNodeCode());
                messageWrapperList.add(wrapper);
            }
        }
        return messageWrapperList;
    }

    /**
     * There is no null check, so a null list throws NullPointerException, and each element's
     * result is added exactly as convertMessage returns it.
     */
    public static List<MessageWrapper> convertMessage(List<Message> messageDOList, CallContext context) {
        List<MessageWrapper> messageWrapperList = new ArrayList<>();
        for (Message messageDO : messageDOList) {
            messageWrapperList.add(convertMessage(messageDO, context));
        }
        return messageWrapperList;
    }

    /**
     * The node code becomes both the conversation's code and the wrapper code, while the entity
     * code is the conversation's sessionCode.
     */
    public static MessageWrapper convertSession(ContentNode node, CallContext context) {
        ConversationDO conversationDO = SessionConverter.convert((Session) node.getEntityData(), context);
        conversationDO.code = node.getNodeCode();
        MessageWrapper messageWrapper = new MessageWrapper();
        messageWrapper.setWrapperCode(node.getNodeCode());
        messageWrapper.setMessageType(MessageType.Session);
        messageWrapper.setEntityCode(conversationDO.sessionCode);
        messageWrapper.setData(conversationDO);
        return messageWrapper;
    }

    /**
     * The wrapper is flagged as indexed and sorted by send time. Its wrapper code is derived from
     * messageCode through WrapperCodeConverter, while its entity code is the raw messageCode.
     */
    public static MessageWrapper convertMessage(Message message, CallContext context) {
        // In debug builds a message with status 1 yields null, and the node-list convert then
        // leaves it out.
        if (message.getStatus() == 1 && Env.isDebug()) {
            return null;
        }
        MessageWrapper wrapper = new MessageWrapper();
        wrapper.setIndex(true);
        wrapper.setSortKey(message.getSendTime());
        MessageDO messageDO = MessageConverter.convertMessageToMessageDO(message, context);
        wrapper.setData(messageDO);
        wrapper.setWrapperCode(WrapperCodeConverter.fromMessage(messageDO.messageCode));
        wrapper.setMessageType(MessageType.Message);
        wrapper.setEntityCode(messageDO.messageCode);
        return wrapper;
    }

    /**
     * Wraps the node in a one-element list so the same skipping rules apply. Returns null when the
     * node was skipped, for example because its entity data is null.
     */
    public static MessageWrapper convert(ContentNode node, CallContext context) {
        List<MessageWrapper> wrappers = convert(Collections.singletonList(node), context);
        return wrappers != null && !wrappers.isEmpty() ? (MessageWrapper) wrappers.get(0) : null;
    }
}
