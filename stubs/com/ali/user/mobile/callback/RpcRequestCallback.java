// Stand-in for the login SDK's RPC callback (com.ali.user.mobile.callback).
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallback {
    void onSuccess(RpcResponse response);

    void onError(RpcResponse response);

    void onSystemError(RpcResponse response);
}
