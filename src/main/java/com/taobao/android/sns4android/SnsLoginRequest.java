/*
 * Request body for an SNS login, adding account and token fields to LoginRequestBase.
 */
package com.taobao.android.sns4android;

import com.ali.user.mobile.model.request.LoginRequestBase;

public class SnsLoginRequest extends LoginRequestBase {
    public String email;
    public String snsType;
    public String token;
    public String trustOpenId;
    public String userId;
}
