// Stand-in for the Weex storage adapter (com.taobao.weex.appfram.storage).
package com.taobao.weex.appfram.storage;

import java.util.Map;

/**
 * Weex's interface also declares length, getAllKeys and close.
 */
public interface IWXStorageAdapter {
    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }

    void setItem(String key, String value, OnResultReceivedListener listener);

    void getItem(String key, OnResultReceivedListener listener);

    void removeItem(String key, OnResultReceivedListener listener);
}
