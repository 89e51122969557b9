/*
 * Bridge call contract: takes a lifecycle owner and a params string, and answers through a success
 * or failure string callback.
 */
package app.web.bridge;

import androidx.lifecycle.LifecycleOwner;
public interface WebBridgeInvoker {
    void invoke(LifecycleOwner host, String params, WebBridgeCallback callback);

    interface WebBridgeCallback {
        void onSuccess(String message);

        void onFailure(String msg);
    }
}
