/*
 * Serializable record of one input check: its type, length bounds, a pattern, and an error code
 * and message.
 */
package com.alibaba.global.address.model;

import java.io.Serializable;

public class CheckRule implements Serializable {
    public String type;
    public int maxLength;
    public int minLength;
    public String pattern;
    public String errorCode;
    public String errorMessage;
}
