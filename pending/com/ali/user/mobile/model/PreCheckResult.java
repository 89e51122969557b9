package com.ali.user.mobile.model;

import g.c.g.g.b_2;

public class PreCheckResult {

    /**
     * Separate field from preCheckVerify below; nothing here links the two values.
     */
    public boolean verify;

    @b_2(name = "preCheck_verify")
    public boolean preCheckVerify;
}
