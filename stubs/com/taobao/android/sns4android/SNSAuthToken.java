// Stand-in for the social sign-in module's platform token (com.taobao.android.sns4android).
package com.taobao.android.sns4android;

public class SNSAuthToken {
    public String type;
    public String accessToken;
    public String tokenSecret;

    public SNSAuthToken(String type, String accessToken) {
        this.type = type;
        this.accessToken = accessToken;
    }
}
