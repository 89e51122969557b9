package com.taobao.android.searchbaseframe.net;

/**
 * Why a search result failed: a network error, or an answer that could not be used.
 */
public class ResultError {

    /** The answer could not be parsed. */
    public static final int PARSE_ERROR = 1;
    /** The network call failed. */
    public static final int NET_ERROR = 2;

    private final int errorCode;
    private final String message;
    private final NetError netError;

    public ResultError(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public ResultError(NetError netError) {
        this(NET_ERROR, netError.toString(), netError);
    }

    private ResultError(int errorCode, String message, NetError netError) {
        this.errorCode = errorCode;
        this.message = message;
        this.netError = netError;
    }

    public boolean isNetError() {
        return netError != null;
    }

    public int getErrorCode() {
        return netError != null ? netError.getCode() : errorCode;
    }

    public NetError getNetError() {
        return netError;
    }

    @Override
    public String toString() {
        return message;
    }
}
