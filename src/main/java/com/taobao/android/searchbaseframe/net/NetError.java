package com.taobao.android.searchbaseframe.net;

/**
 * A failed network call: a code, a message, and what caused it.
 */
public class NetError {

    /** The request threw before a response came. */
    public static final int REQUEST_EXCEPTION = 0;
    /** The request had no API name or version. */
    public static final int BAD_REQUEST = 5;
    /** The server answered with a failure code. */
    public static final int SERVER_FAILURE = 6;

    private final int code;
    private final String msg;
    private final String detail;
    private final Throwable cause;

    public NetError(int code, String msg) {
        this(code, msg, null, null);
    }

    public NetError(int code, String msg, String detail) {
        this(code, msg, detail, null);
    }

    public NetError(int code, String msg, Throwable cause) {
        this(code, msg, null, cause);
    }

    private NetError(int code, String msg, String detail, Throwable cause) {
        this.code = code;
        this.msg = msg;
        this.detail = detail;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDetail() {
        return detail;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return code + ": " + (detail != null ? detail : msg);
    }
}
