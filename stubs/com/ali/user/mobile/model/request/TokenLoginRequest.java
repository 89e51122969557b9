// Stand-in for the login SDK's token sign-in request (com.ali.user.mobile.model.request).
package com.ali.user.mobile.model.request;

public class TokenLoginRequest extends LoginRequestBase {
    public String token;
    public String tokenType;
}
