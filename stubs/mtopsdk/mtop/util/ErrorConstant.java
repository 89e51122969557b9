// Stand-in for the RPC gateway SDK's error codes (mtopsdk.mtop.util): the "ret" codes the gateway
// and the in-process backend answer with, and how they are classed (system, network, session).
package mtopsdk.mtop.util;

public final class ErrorConstant {
    public static final String ERRCODE_SUCCESS = "SUCCESS";

    public static final String ERRCODE_API_NOT_FOUND = "FAIL_SYS_API_NOT_FOUNDED";
    /**
     * Messages here are short English texts, while the real SDK's ERRMSG constants hold its own
     * user-facing wording.
     */
    public static final String ERRMSG_API_NOT_FOUND = "API not found";
    public static final String ERRCODE_SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    public static final String ERRMSG_SESSION_EXPIRED = "Session expired";
    public static final String ERRCODE_SERVICE_FAULT = "FAIL_SYS_SERVICE_INNER_FAULT";
    public static final String ERRMSG_SERVICE_FAULT = "Service fault";
    public static final String ERRCODE_PARAM_MISSING = "FAIL_SYS_PARAMINVALID_ERROR";
    public static final String ERRMSG_PARAM_MISSING = "Invalid parameter";
    public static final String ERRCODE_TRAFFIC_LIMIT = "FAIL_SYS_TRAFFIC_LIMIT";
    public static final String ERRCODE_API_LOCKED = "FAIL_SYS_API_LOCKED";
    public static final String ERRCODE_ILLEGAL_SIGN = "FAIL_SYS_ILLEGAL_SIGN";

    public static final String ERRCODE_NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String ERRMSG_NETWORK_ERROR = "Network error";
    public static final String ERRCODE_NO_NETWORK = "ANDROID_SYS_NO_NETWORK";
    public static final String ERRCODE_MTOPSDK_INIT_ERROR = "ANDROID_SYS_MTOPSDK_INIT_ERROR";
    public static final String ERRMSG_MTOPSDK_INIT_ERROR = "Gateway not initialised";
    public static final String ERRCODE_ILLEGAL_REQUEST = "ANDROID_SYS_MTOP_MISSING_API_NAME_OR_VERSION";
    public static final String ERRMSG_ILLEGAL_REQUEST = "Missing API name or version";
    public static final String ERRCODE_JSONDATA_BLANK = "ANDROID_SYS_JSONDATA_BLANK";
    public static final String ERRMSG_JSONDATA_BLANK = "Empty answer";
    public static final String ERRCODE_JSONDATA_PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    public static final String ERRMSG_JSONDATA_PARSE_ERROR = "Answer could not be read";
    public static final String ERRCODE_LOGIN_CANCEL = "ANDROID_SYS_LOGIN_CANCEL";
    public static final String ERRMSG_LOGIN_CANCEL = "Sign-in cancelled";
    public static final String ERRCODE_LOGIN_FAIL = "ANDROID_SYS_LOGIN_FAIL";
    public static final String ERRMSG_LOGIN_FAIL = "Sign-in failed";
    public static final String ERRCODE_REQUEST_CANCELED = "ANDROID_SYS_MTOP_REQUEST_CANCELED";

    private ErrorConstant() {
    }

    public static boolean isSuccess(String retCode) {
        return ERRCODE_SUCCESS.equals(retCode);
    }

    public static boolean isSessionInvalid(String retCode) {
        return ERRCODE_SESSION_EXPIRED.equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public static boolean isNetworkError(String retCode) {
        return ERRCODE_NETWORK_ERROR.equals(retCode) || ERRCODE_NO_NETWORK.equals(retCode);
    }

    public static boolean isMtopSdkError(String retCode) {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    public static boolean isMtopServerError(String retCode) {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public static boolean isFlowLimit(String retCode) {
        return ERRCODE_TRAFFIC_LIMIT.equals(retCode) || ERRCODE_API_LOCKED.equals(retCode);
    }

    /** Errors of the gateway and the transport rather than of the business behind the API. */
    public static boolean isSystemError(String retCode) {
        return isMtopSdkError(retCode) || isMtopServerError(retCode);
    }
}
