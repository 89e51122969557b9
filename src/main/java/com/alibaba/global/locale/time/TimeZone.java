/*
 * Serializable holder for a time-zone ID string, with SH as a shared preset for Asia/Shanghai.
 */
package com.alibaba.global.locale.time;

import java.io.Serializable;

public class TimeZone implements Serializable{

    public static final TimeZone SH = new TimeZone("Asia/Shanghai");

    public String code;

    public TimeZone(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
