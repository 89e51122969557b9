package com.taobao.message.sync;

/**
 * Rebuilds an account's local message data from the server when its sync state cannot be
 * trusted any more.
 */
public interface ReInitHandler {
    void reInit(int namespace, int accountType, String userId, String groupId, Callback callback);

    interface Callback {
        void onCompleted();

        void onError(String code, String message, Object data);
    }
}
