/*
 * RPC response whose result is the account found for a register token.
 */
package com.ali.user.mobile.data.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class SamePersionResponseData extends RpcResponse<SamePersionResult> {
}
