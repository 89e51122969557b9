/*
 * The outcome of a request. obtain(data) builds a success; the three-argument obtain builds a
 * failure that may still carry data. The fields are public, so callers can also set them directly.
 */
package com.taobao.message.kit.result;

/**
 * Outcome of a request: its data on success, else an error code and message.
 */
public class Result<T> {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public T data;

    public static <T> Result<T> obtain(T data) {
        Result<T> result = new Result<>();
        result.success = true;
        result.data = data;
        return result;
    }

    /**
     * data may be set, but success is always false here, so callers should check isSuccess before
     * using getData as a result.
     */
    public static <T> Result<T> obtain(String errorCode, String errorMsg, T data) {
        Result<T> result = new Result<>();
        result.success = false;
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        result.data = data;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
