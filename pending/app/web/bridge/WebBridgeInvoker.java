package app.web.bridge;

import app.scope.o_2;

/**
 * Receives the host object and a raw params string, and reports the outcome as a message through
 * the callback.
 */
public interface WebBridgeInvoker {
    void invoke(o_2 host, String params, WebBridgeCallback callback);

    interface WebBridgeCallback {
        void onSuccess(String message);

        void onFailure(String msg);
    }
}
