// Stand-in for the login SDK's RPC service (com.ali.user.mobile.service): sends a request through the gateway and parses the answer's data into the response class.
package com.ali.user.mobile.service;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcService {
    void remoteBusiness(RpcRequest request, Class<? extends RpcResponse> responseClass, RpcRequestCallback callback);
}
