// Stand-in for the login SDK's sign-in request base (com.ali.user.mobile.model.request).
package com.ali.user.mobile.model.request;

public class LoginRequestBase extends MemberRequestBase {
    public String loginId;
    public String deviceId;

    public void buildBaseParam() {
    }
}
