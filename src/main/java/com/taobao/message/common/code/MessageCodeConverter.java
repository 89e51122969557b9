/*
 * Reads a message code's server id or client id, giving null for a null code.
 */
package com.taobao.message.common.code;

/**
 * Ids carried by a message code.
 */
public class MessageCodeConverter {
    public static String getMessageId(Code code) {
        return code == null ? null : code.getId();
    }

    public static String getClientId(Code code) {
        return code == null ? null : code.getClientId();
    }
}
