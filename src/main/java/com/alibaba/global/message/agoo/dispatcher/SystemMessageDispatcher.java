/*
 * Process-wide registry of listeners that receive a system message body as a JSON object. The
 * holder class creates the single instance lazily on the first getInstance call, and the private
 * constructor prevents any other instance.
 */
package com.alibaba.global.message.agoo.dispatcher;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageDispatcher {

    public List<SystemMessageDataListener> mIntentServiceDataListeners;

    private SystemMessageDispatcher() {
        mIntentServiceDataListeners = new ArrayList<>();
    }

    public static class SingletonHolder {
        public static final SystemMessageDispatcher sInstance = new SystemMessageDispatcher();
    }

    public static SystemMessageDispatcher getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * ArrayList allows duplicates, so adding the same listener twice registers it twice, and each
     * removeListener call drops only one entry.
     */
    public synchronized boolean addListener(SystemMessageDataListener listener) {

        return mIntentServiceDataListeners.add(listener);
    }

    /**
     * Returns the live, unsynchronized list, so a caller iterating it while another thread adds or
     * removes a listener can fail.
     */
    public List<SystemMessageDataListener> getSystemMessageListeners() {
        return mIntentServiceDataListeners;
    }

    public synchronized boolean removeListener(SystemMessageDataListener listener) {
        return mIntentServiceDataListeners.remove(listener);
    }


    public interface  SystemMessageDataListener {
        void onMessage(JSONObject body);
    }

}
