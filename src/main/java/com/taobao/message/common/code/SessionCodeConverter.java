package com.taobao.message.common.code;

/**
 * Id carried by a session code.
 */
public class SessionCodeConverter {
    public static String getSessionId(Code code) {
        return code == null ? null : code.getId();
    }
}
