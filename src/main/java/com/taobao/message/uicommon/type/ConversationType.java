/*
 * Conversation kinds, where each constant's ordinal follows its declaration order.
 */
package com.taobao.message.uicommon.type;

public enum ConversationType {
    UNKNOW,
    PRIVATE,
    GROUP,
    CHATROOM,
    NOTICE,
    SERVICE,
    SUBSCRIBE
}
