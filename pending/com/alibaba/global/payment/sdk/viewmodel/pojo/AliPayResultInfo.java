package com.alibaba.global.payment.sdk.viewmodel.pojo;

import android.text.TextUtils;

import g.c.g.g.b_2;

import java.io.Serializable;

/**
 * No explicit serialVersionUID, so the runtime derives one from the fields and any field change
 * alters it.
 */
public class AliPayResultInfo implements Serializable {
    public static final String SUCCESS = "SUCCESS";
    @b_2(name = "resultCode")
    public String resultCode;
    @b_2(name = "resultCodeId")
    public String resultCodeId;
    @b_2(name = "resultMsg")
    public String resultMsg;
    @b_2(name = "resultStatus")
    public String resultStatus;

    @b_2(serialize = false, deserialize = false)
    public boolean isSuccess() {
        // The match is exact and case-sensitive, and a null resultCode gives false. resultStatus
        // is not consulted.
        return TextUtils.equals(SUCCESS, resultCode);
    }
}
