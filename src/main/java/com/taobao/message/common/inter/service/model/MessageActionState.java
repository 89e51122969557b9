package com.taobao.message.common.inter.service.model;

import com.taobao.message.common.code.Code;

/**
 * Outcome of an action on one message (marking it read, for instance).
 */
public class MessageActionState {
    public Code code;
    public boolean success;

    public MessageActionState() {
    }

    public MessageActionState(Code code, boolean success) {
        this.code = code;
        this.success = success;
    }
}
