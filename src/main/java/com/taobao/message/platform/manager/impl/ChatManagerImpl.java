/*
 * Tracks chatting Code values in a list, and every add, check and remove locks on this instance.
 */
package com.taobao.message.platform.manager.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.platform.manager.ChatManager;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerImpl implements ChatManager {

    public List<Code> mChatCodeList = new ArrayList<>();

    public ChatManagerImpl() {

    }

    @Override
    public void add(Code code) {
        synchronized (this){
            mChatCodeList.add(code);
        }
    }

    @Override
    public boolean isChatting(Code code) {
        synchronized (this){
           return mChatCodeList.contains(code);
        }
    }

    @Override
    public void remove(Code code) {
        synchronized (this){
            // Removes one equal occurrence only, so a code added twice stays chatting until it is
            // removed twice; removing an absent code does nothing.
            mChatCodeList.remove(code);
        }
    }
}
