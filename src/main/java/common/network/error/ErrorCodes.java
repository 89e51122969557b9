package common.network.error;

import mtopsdk.mtop.util.ErrorConstant;

/**
 * Classifies the gateway's return codes for the error pages: network trouble, no network at all,
 * or a request that needs a signed-in user.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static boolean isNetworkError(String code) {
        return ErrorConstant.isNetworkError(code);
    }

    public static boolean isNoNetwork(String code) {
        return ErrorConstant.ERRCODE_NO_NETWORK.equals(code);
    }

    public static boolean isNotLogin(String code) {
        return ErrorConstant.isSessionInvalid(code) || ErrorConstant.ERRCODE_LOGIN_FAIL.equals(code);
    }
}
