package com.taobao.message.opensdk.component.list;

import androidx.databinding.ObservableList;

import com.taobao.message.common.inter.service.IEventHandler;

/**
 * Source of the conversation list a conversation list presenter shows.
 */
public interface ConversationListRepository<T> extends IEventHandler {

    ObservableList<T> getRecentConversation();

    void enter();

    void destroy();
}
