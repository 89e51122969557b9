/*
 * Two query modes keyed by string; parse returns LOCAL only for an exact, case-sensitive "local"
 * and SERVER for anything else, null included.
 */
package com.alibaba.global.payment.sdk.util;

import android.text.TextUtils;

public enum QueryCardBinType {
    LOCAL("local"),
    SERVER("default");

    public String value;
    QueryCardBinType(String value) {
        this.value = value;
    }

    public static QueryCardBinType parse(String value) {
        if (TextUtils.equals(value,LOCAL.value)) {
            return LOCAL;
        }
        return SERVER;
    }

}
