// Stand-in for the WeChat SDK's API (com.tencent.mm.opensdk.openapi).
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(Object req);
}
