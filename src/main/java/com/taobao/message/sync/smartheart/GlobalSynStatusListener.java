/*
 * Receives sync task lifecycle callbacks and forwards them to the SmartHeartManager singleton:
 * starts only when fromType is 2, and every success and error whatever its fromType.
 */
package com.taobao.message.sync.smartheart;

import com.taobao.message.kit.util.MessageLog;

public class GlobalSynStatusListener implements OnSyncTaskCallBack {

    public static final String TAG = "GlobalSynStatusListener";

    @Override
    public void onStart(int fromType) {
        // Only fromType 2 is forwarded, the value triggerSync passes when it syncs; the manager's
        // onStart does nothing anyway.
        if (fromType == 2) {
            SmartHeartManager.getInstance().onStart(fromType);
        }
    }

    @Override
    public void onSuccess(int fromType) {
        MessageLog.e(TAG, "onSuccess() fromType:" + fromType);
        SmartHeartManager.getInstance().onSuccess(fromType);
    }

    @Override
    public void onError(int fromType) {
        MessageLog.e(TAG, "onError()" + fromType);
        SmartHeartManager.getInstance().onError(fromType);
    }

    public static volatile GlobalSynStatusListener mInstance;

    /**
     * Lazily creates the one shared instance with double-checked locking; the volatile field makes
     * the published instance visible to other threads.
     */
    public static GlobalSynStatusListener getInstance() {
        if (mInstance == null) {
            synchronized (GlobalSynStatusListener.class) {
                if (mInstance == null) {
                    mInstance = new GlobalSynStatusListener();
                }
            }
        }
        return mInstance;
    }

}
