package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.List;

/**
 * The messages of a session: stored pages, and the server's history when the store runs out.
 */
public interface MessageRepository {
    List<MessageModel> getMessages(Code sessionCode, MessageModel cursor, DirectionEnum direction, int pageSize);

    List<MessageModel> getRemoteMessages(Code sessionCode, long startTime, int pageSize);
}
