package com.taobao.android.searchbaseframe.net;

/**
 * Thrown when an answer cannot be turned into a result; it carries the error to report.
 */
public class ResultException extends Exception {

    private final ResultError error;

    public ResultException(ResultError error) {
        super(error.toString());
        this.error = error;
    }

    public ResultException(String message) {
        this(new ResultError(ResultError.PARSE_ERROR, message));
    }

    public ResultError getError() {
        return error;
    }
}
