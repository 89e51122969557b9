/*
 * Holds two booleans bound from JSON, one under key preCheck_verify.
 */
package com.ali.user.mobile.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PreCheckResult {

    public boolean verify;

    @JSONField(name = "preCheck_verify")
    public boolean preCheckVerify;
}
