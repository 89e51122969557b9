/*
 * Extends the ANetwork call factory so that each Request passes through the CallInterceptor list,
 * in insertion order, before the parent builds the Call.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.Logger;
import mtopsdk.network.Call;
import mtopsdk.network.domain.Request;
import mtopsdk.network.impl.ANetworkCallFactory;

public class InterceptingCallFactory extends ANetworkCallFactory {
    public final List<CallInterceptor> interceptors = new ArrayList<>();

    public InterceptingCallFactory(Context context) {
        super(context);
    }

    @Override
    public Call newCall(Request request) {
        // Each interceptor receives the previous interceptor's result, and a returned null is
        // passed on as is. If one throws, the error is logged and the request it was given goes on
        // to the next interceptor.
        for (CallInterceptor interceptor : interceptors) {
            try {
                request = interceptor.intercept(request);
            } catch (Exception e) {
                Logger.error("Mtop", "MtopCallFactory", "Failed to intercept request:%s", e, interceptor.getClass().getSimpleName());
            }
        }
        return super.newCall(request);
    }

    public void addInterceptor(CallInterceptor interceptor) {
        // A single null interceptor is ignored.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public void addInterceptors(CallInterceptor[] interceptors) {
        // A null array is ignored, but the elements of a non-null array are added without null
        // checks.
        if (interceptors != null) {
            Collections.addAll(this.interceptors, interceptors);
        }
    }
}
