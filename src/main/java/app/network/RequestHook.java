/*
 * Callback that MtopInterceptorChain calls with each outgoing Request before the call is built.
 */
package app.network;

import mtopsdk.network.domain.Request;

public interface RequestHook {
    void onRequest(Request request);
}
