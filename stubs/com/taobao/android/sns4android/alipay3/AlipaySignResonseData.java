// Stand-in for the social sign-in module's wallet sign answer (com.taobao.android.sns4android.alipay3).
package com.taobao.android.sns4android.alipay3;

import com.ali.user.mobile.rpc.RpcResponse;

public class AlipaySignResonseData extends RpcResponse<AlipaySignResonseData.SignData> {
    public static class SignData {
        public String queryUrlArgs;
    }
}
