package com.taobao.message.sync.smartheart;

/**
 * Told when a sync pull starts and how it ended; fromType is what triggered it.
 */
public interface OnSyncTaskCallBack {
    void onStart(int fromType);

    void onSuccess(int fromType);

    void onError(int fromType);
}
