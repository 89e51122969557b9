/*
 * Keeps a list of AccsDataListener objects that callers register and remove, so incoming data can
 * be handed on to them.
 */
package com.alibaba.global.message.agoo.dispatcher;

import com.taobao.accs.base.AccsDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供对外接口，使用户能够注册接收来自服务器的消息
 */

public class MsgAccsDispatcher {

    public List<AccsDataListener> mAccsDataListeners;


    public MsgAccsDispatcher() {
        mAccsDataListeners = new ArrayList<>();
    }


    public synchronized boolean addListener(AccsDataListener listener) {
        return mAccsDataListeners.add(listener);
    }

    /**
     * Returns the live list rather than a copy, and reads it without the lock that addListener and
     * removeListener take.
     */
    public List<AccsDataListener> getAccsDataListeners() {
        return mAccsDataListeners;
    }

    public synchronized boolean removeListener(AccsDataListener listener) {
        return mAccsDataListeners.remove(listener);
    }
}
