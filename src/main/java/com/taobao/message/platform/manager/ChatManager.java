/*
 * Interface to add, check and remove Code values marked as chatting.
 */
package com.taobao.message.platform.manager;

import com.taobao.message.common.code.Code;

public interface ChatManager {

    void add(Code code);

    boolean isChatting(Code code);

    void remove(Code code);
}
