/*
 * Supplies a conversation's messages as an observable list and offers paged queries, sending,
 * updating, removal and lifecycle calls. queryMessage reports the loaded message codes and returns
 * the isTop flag to its listener. The presenter passes true for the first page and for refreshes,
 * and false when pulling older messages.
 */
package com.taobao.message.opensdk.component.msgflow;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.IEventHandler;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

public interface MessageFlowRepository extends EventListener, IEventHandler {

    void queryMessage(boolean isTop, int count, GetResultCacheListener<List<Code>, Boolean> listener,String locateMessageId);

    void destory();

    void enter();

    void sendMessage(List<MessageDO> sendingMessageList, int resend);

    void enableGlobalEvent(boolean enable);

    ObservableList<MessageDO> getMessageList();

    void udpateMessage(List<MessageDO> updateMessageDOList);

    void removeMessages(List<Code> ids);

    void clearMessage();
}
