// Stand-in for the login SDK's code-sending answer (com.ali.user.mobile.data.model).
package com.ali.user.mobile.data.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class SmsApplyResponse extends RpcResponse<SmsApplyResult> {
}
