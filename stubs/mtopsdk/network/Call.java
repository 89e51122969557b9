// Stand-in for the RPC gateway SDK's network call (mtopsdk.network): one request, run once,
// synchronously (execute) or with a callback (enqueue).
package mtopsdk.network;

import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

public interface Call {
    Request request();

    Response execute() throws Exception;

    void enqueue(NetworkCallback callback);

    void cancel();

    boolean isCanceled();

    interface Factory {
        Call newCall(Request request);
    }
}
