// Stand-in for the login SDK's sign-in answer (com.ali.user.mobile.rpc.login.model).
package com.ali.user.mobile.rpc.login.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class DefaultLoginResponseData extends RpcResponse<LoginReturnData> {
}
