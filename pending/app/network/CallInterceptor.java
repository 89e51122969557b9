package app.network;

import q.f.e.a_2;

/**
 * Interceptor of Mtop call building process.
 */
public interface CallInterceptor {
    /**
     * Process request for Mtop call.
     */
    a_2 intercept(a_2 request);
}
