// Stand-in for the login SDK's RPC error codes (com.ali.user.mobile.exception).
package com.ali.user.mobile.exception;

public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }

    /** Codes of the gateway's own failures (network, server) rather than the service's. */
    public static boolean isSystemError(int code) {
        return code >= 1 && code <= 99;
    }
}
