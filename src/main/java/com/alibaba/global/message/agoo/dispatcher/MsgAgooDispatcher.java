/*
 * Keeps a list of IntentServiceDataListener objects, the receivers of push-service events, which
 * callers can add and remove.
 */
package com.alibaba.global.message.agoo.dispatcher;

import java.util.ArrayList;
import java.util.List;

public class MsgAgooDispatcher {

    public List<IntentServiceDataListener> mIntentServiceDataListeners;

    public MsgAgooDispatcher() {
        mIntentServiceDataListeners = new ArrayList<>();
    }

    public synchronized boolean addListener(IntentServiceDataListener listener) {

        return mIntentServiceDataListeners.add(listener);
    }

    /**
     * The caller gets the live list rather than a copy, and the read is not synchronized, unlike
     * addListener and removeListener.
     */
    public List<IntentServiceDataListener> getAgooDataListeners() {
        return mIntentServiceDataListeners;
    }

    public synchronized boolean removeListener(IntentServiceDataListener listener) {
        return mIntentServiceDataListeners.remove(listener);
    }
}
