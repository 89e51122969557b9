package com.taobao.message.common.inter.service.model;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.MessageType;

/**
 * An item of a mixed list (a message, a conversation or a folder): its own code, the code of the
 * entity and node it shows, its kind, sort key and the data object.
 */
public class MessageWrapper {
    public Code wrapperCode;
    public Code entityCode;
    public Code nodeCode;
    public MessageType messageType;
    public long sortKey;
    public boolean index;
    public Object data;

    public Code getWrapperCode() {
        return wrapperCode;
    }

    public void setWrapperCode(Code wrapperCode) {
        this.wrapperCode = wrapperCode;
    }

    public Code getEntityCode() {
        return entityCode;
    }

    public void setEntityCode(Code entityCode) {
        this.entityCode = entityCode;
    }

    public Code getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(Code nodeCode) {
        this.nodeCode = nodeCode;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isIndex() {
        return index;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
