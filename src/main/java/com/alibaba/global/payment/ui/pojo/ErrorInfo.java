/*
 * Serializable error carrier with a code and message; a no-argument instance starts as the
 * unknown-error code with an empty message, and the setters return the same instance so calls can
 * be chained.
 */
package com.alibaba.global.payment.ui.pojo;

import java.io.Serializable;

public class ErrorInfo implements Serializable {
    /**
     * Default code for any instance built without arguments.
     */
    public static final String UNKNOWN_ERROR = "999999";
    public String errCode = UNKNOWN_ERROR;
    public String errMsg = "";

    public ErrorInfo() {
    }

    public ErrorInfo(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }


    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Returning this lets callers write new ErrorInfo().setErrCode(c).setErrMsg(m).
     */
    public ErrorInfo setErrCode(String errCode) {
        this.errCode = errCode;
        return this;
    }

    public ErrorInfo setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }


}
