// Stand-in for the login SDK's client info sent with requests (com.ali.user.mobile.model.request).
package com.ali.user.mobile.model.request;

public class MemberRequestBase {
    public String appName;
    public String sdkVersion;
    public String ttid;
    public String utdid;
    public int site;
    public String locale;
}
