// Stand-in for the login SDK's social sign-in result (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

public class SNSSignInAccount {
    public String snsType;
    public String userId;
    public String token;
    public String email;
    public String app_id;
}
