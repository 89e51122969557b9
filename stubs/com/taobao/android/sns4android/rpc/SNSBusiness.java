// Stand-in for the social sign-in module's RPC calls (com.taobao.android.sns4android.rpc): the sign request of the wallet sign-in goes through the login SDK's RPC service (the gateway).
package com.taobao.android.sns4android.rpc;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.alipay3.AlipaySignResonseData;

public class SNSBusiness {
    public static final String ALIPAY_SIGN_API = "mtop.global.user.login.sdk.getAlipaySign";

    public void getAlipaySign(SNSConfig config, RpcRequestCallback callback) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = ALIPAY_SIGN_API;
        request.addParam("appId", config == null ? null : config.app_id);
        request.addParam("pid", config == null ? null : config.pid);
        request.addParam("signType", config == null ? null : config.sign_type);
        ServiceFactory.getService(RpcService.class).remoteBusiness(request, AlipaySignResonseData.class, callback);
    }
}
