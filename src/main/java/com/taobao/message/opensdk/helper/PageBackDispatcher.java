package com.taobao.message.opensdk.helper;

import android.content.Intent;
import android.util.SparseArray;

import com.taobao.message.uicommon.listener.OnPageBackListener;

/**
 * Hands the result of a page opened for a result to the listener registered under its request
 * code.
 */
public class PageBackDispatcher {

    public final SparseArray<OnPageBackListener> listeners = new SparseArray<>();

    public void add(int requestCode, OnPageBackListener listener) {
        listeners.put(requestCode, listener);
    }

    public void removeAll() {
        listeners.clear();
    }

    /**
     * @return whether a listener took the result
     */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        OnPageBackListener listener = listeners.get(requestCode);
        if (listener == null) {
            return false;
        }
        listener.onBack(requestCode, resultCode, data);
        return true;
    }
}
