// Part of the in-process backend (the gateway's server on this machine, see Backend): a handler
// throws this to answer with an error "ret" code instead of data.
package backend;

public class ApiException extends Exception {
    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    /** A business error ("FAIL_BIZ_" + reason): the app's listeners receive it in onError. */
    public static ApiException biz(String reason, String message) {
        return new ApiException("FAIL_BIZ_" + reason, message);
    }

    /** A missing or unreadable request parameter. */
    public static ApiException param(String name) {
        return new ApiException("FAIL_SYS_PARAMINVALID_ERROR", "Missing or invalid parameter: " + name);
    }
}
