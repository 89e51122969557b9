/*
 * Combines RequestHook instances into a single CallInterceptor. intercept gives the same Request
 * to each hook in array order and returns that same object, so hooks act by changing it in place.
 */
package app.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.network.domain.Request;

public class MtopInterceptorChain implements CallInterceptor {
    public final List<RequestHook> requestHooks;

    public MtopInterceptorChain(RequestHook[] requestHooks) {
        // A null array becomes an empty immutable list, so intercept just returns the request.
        if (requestHooks == null) {
            this.requestHooks = Collections.emptyList();
        } else {
            this.requestHooks = new ArrayList<>(requestHooks.length);
            // The array is copied, so later changes to it do not affect the chain.
            Collections.addAll(this.requestHooks, requestHooks);
        }

    }

    @Override
    public Request intercept(Request request) {
        for (RequestHook hook : requestHooks) {
            hook.onRequest(request);
        }
        return request;
    }
}
