package app.network;

import mtopsdk.network.domain.Request;

/**
 * Interceptor of Mtop call building process.
 */
public interface CallInterceptor {
    /**
     * Process request for Mtop call.
     */
    Request intercept(Request request);
}
