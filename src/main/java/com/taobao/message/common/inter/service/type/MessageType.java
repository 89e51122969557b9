package com.taobao.message.common.inter.service.type;

/**
 * Define Message Type
 */
public enum MessageType {
    /**
     * Order fixes ordinal(); appending new kinds at the end keeps it.
     */
    MessageModel,
    SessionModel,
    CustomView
}
