// Stand-in for the login SDK's RPC callback with a log id (com.ali.user.mobile.callback).
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse response);

    void onError(String logId, RpcResponse response);

    void onSystemError(String logId, RpcResponse response);
}
