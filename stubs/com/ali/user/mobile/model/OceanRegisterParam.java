// Stand-in for the login SDK's phone/email registration parameters (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

import java.util.HashMap;
import java.util.Map;

public class OceanRegisterParam {
    public String mobileNum;
    public String email;
    public String checkCode;
    public String countryCode;
    public String mobileAreaCode;
    public String ncSessionId;
    public String ncSignature;
    public String ncToken;
    public String thirdType;

    /** What the code check sends: the phone or email and the code typed. */
    public Map<String, String> toInfo() {
        Map<String, String> info = new HashMap<>();
        put(info, "mobileNum", mobileNum);
        put(info, "email", email);
        put(info, "checkCode", checkCode);
        put(info, "countryCode", countryCode);
        put(info, "mobileAreaCode", mobileAreaCode);
        return info;
    }

    /** What sending a code to a phone sends. */
    public Map<String, String> toSendOverSeaSMS() {
        Map<String, String> info = new HashMap<>();
        put(info, "mobileNum", mobileNum);
        put(info, "countryCode", countryCode);
        put(info, "mobileAreaCode", mobileAreaCode);
        put(info, "ncSessionId", ncSessionId);
        put(info, "ncSignature", ncSignature);
        put(info, "ncToken", ncToken);
        return info;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
