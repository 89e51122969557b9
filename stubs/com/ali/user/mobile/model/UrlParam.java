// Stand-in for the login SDK's web page parameters (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

public class UrlParam {
    public String url;
    public int requestCode;
    public String callback;
}
