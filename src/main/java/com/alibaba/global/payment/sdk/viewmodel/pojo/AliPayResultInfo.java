/*
 * Carries the code, id, message and status of an Alipay result, with a success check.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AliPayResultInfo implements Serializable {
    public static final String SUCCESS = "SUCCESS";
    @JSONField(name = "resultCode")
    public String resultCode;
    @JSONField(name = "resultCodeId")
    public String resultCodeId;
    @JSONField(name = "resultMsg")
    public String resultMsg;
    @JSONField(name = "resultStatus")
    public String resultStatus;

    /**
     * Excluded from JSON both ways; true only when resultCode equals SUCCESS exactly, so null
     * gives false.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isSuccess() {
        return TextUtils.equals(SUCCESS, resultCode);
    }
}
