// Stand-in for the login SDK's social platforms (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

public enum SNSPlatform {
    PLATFORM_FACEBOOK("facebook", "com.facebook.katana"),
    PLATFORM_GOOGLE("google", "com.google.android.gms"),
    PLATFORM_TWITTER("twitter", "com.twitter.android"),
    PLATFORM_LINE("line", "jp.naver.line.android"),
    PLATFORM_LINKEDIN("linkedin", "com.linkedin.android"),
    PLATFORM_VK("vk", "com.vkontakte.android"),
    PLATFORM_TAOBAO("taobao", "com.taobao.taobao"),
    PLATFORM_QQ("qq", "com.tencent.mobileqq"),
    PLATFORM_WEIXIN("weixin", "com.tencent.mm"),
    PLATFORM_WEIBO("weibo", "com.sina.weibo"),
    PLATFORM_ALIPAY3("alipay3", "com.eg.android.AlipayGphone"),
    PLATFORM_HUAWEI("huawei", "com.huawei.hwid");

    private final String platform;
    private final String packageName;

    SNSPlatform(String platform, String packageName) {
        this.platform = platform;
        this.packageName = packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Whether the platform's sign-in can run in a web page when its app is missing: not offered here. */
    public boolean canAuthByH5() {
        return false;
    }

    /** The platform of that name, or null. */
    public static SNSPlatform getPlatform(String name) {
        for (SNSPlatform p : values()) {
            if (p.platform.equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }
}
