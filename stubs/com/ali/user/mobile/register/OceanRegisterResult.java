// Stand-in for the login SDK's registration result (com.ali.user.mobile.register).
package com.ali.user.mobile.register;

public class OceanRegisterResult {
    public String continueLoginToken;
    public String h5Url;
    public String queryUrlArgs;
}
