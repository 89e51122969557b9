// Stand-in for the sign-in SDK's environment choice (com.taobao.login4android.constants).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE(3),
    PRE(2),
    DEV(1);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
