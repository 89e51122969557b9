// Stand-in for the WeChat SDK's API factory (com.tencent.mm.opensdk.openapi): WeChat is not on this device, so registering and sending requests fail.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(Object req) {
                return false;
            }
        };
    }
}
