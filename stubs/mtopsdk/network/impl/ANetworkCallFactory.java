// Stand-in for the RPC gateway SDK's default call factory (mtopsdk.network.impl). Its calls never
// open a connection: whatever host the URL names, the request is answered by the in-process
// backend (backend.Backend), which is the gateway's server on this machine.
package mtopsdk.network.impl;

import android.content.Context;

import backend.Backend;
import mtopsdk.network.Call;
import mtopsdk.network.NetworkCallback;
import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

public class ANetworkCallFactory implements Call.Factory {
    public final Context context;

    public ANetworkCallFactory(Context context) {
        this.context = context;
    }

    @Override
    public Call newCall(Request request) {
        return new InProcessCall(request);
    }

    static final class InProcessCall implements Call {
        private final Request request;
        private volatile boolean canceled;
        private boolean executed;

        InProcessCall(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response execute() throws Exception {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed");
                }
                executed = true;
            }
            if (canceled) {
                throw new java.io.IOException("Canceled");
            }
            return Backend.get().serve(request);
        }

        /**
         * Runs the call on the caller's thread, so the callback has fired before enqueue returns;
         * the gateway SDK's own factory hands the request to its network library and answers
         * asynchronously.
         */
        @Override
        public void enqueue(NetworkCallback callback) {
            try {
                Response response = execute();
                if (canceled) {
                    callback.onCancel(this);
                } else {
                    callback.onResponse(this, response);
                }
            } catch (Exception e) {
                if (canceled) {
                    callback.onCancel(this);
                } else {
                    callback.onFailure(this, e);
                }
            }
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
