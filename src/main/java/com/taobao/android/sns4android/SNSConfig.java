/*
 * Holds per-platform OAuth settings as public fields; callback and target_id start as empty
 * strings, the rest as null.
 */
package com.taobao.android.sns4android;

import com.ali.user.mobile.model.SNSPlatform;

public class SNSConfig {
    public String app_id;
    public String appsecret;
    public String callback = "";
    public String pid;
    public SNSPlatform platform;
    public String scope;
    public String sign_type;
    public String target_id = "";
}
