// Stand-in for the login SDK's registration answer (com.ali.user.mobile.register).
package com.ali.user.mobile.register;

import com.ali.user.mobile.rpc.RpcResponse;

public class OceanRegisterResponseData extends RpcResponse<OceanRegisterResult> {
}
