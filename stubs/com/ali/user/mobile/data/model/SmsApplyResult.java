// Stand-in for the login SDK's code-sending result (com.ali.user.mobile.data.model).
package com.ali.user.mobile.data.model;

public class SmsApplyResult {
    public String sendSmsResult;
    public String needMachineVerify;
    public String h5Url;
}
