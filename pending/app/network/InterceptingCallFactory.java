package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.Logger;

public class InterceptingCallFactory extends q.f.f.a_2 {
    public final List<CallInterceptor> interceptors = new ArrayList<>();

    public InterceptingCallFactory(Context context) {
        super(context);
    }

    /**
     * Interceptors run in insertion order, each receiving the previous result. One that throws is
     * logged and skipped, so the request keeps the last value returned.
     */
    @Override
    public q.f.b_2 a(q.f.e.a_2 request) {
        for (CallInterceptor interceptor : interceptors) {
            try {
                request = interceptor.intercept(request);
            } catch (Exception e) {
                Logger.error("Mtop", "MtopCallFactory", "Failed to intercept request:%s", e, interceptor.getClass().getSimpleName());
            }
        }
        return super.a(request);
    }

    public void addInterceptor(CallInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    /**
     * A null array is ignored; elements are appended after any existing interceptors.
     */
    public void addInterceptors(CallInterceptor[] interceptors) {
        if (interceptors != null) {
            Collections.addAll(this.interceptors, interceptors);
        }
    }
}
