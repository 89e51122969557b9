/*
 * RPC response whose result is a UserProfileInfo with phone and email.
 */
package com.ali.user.mobile.data.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class UserProfileResponseData extends RpcResponse<UserProfileInfo> {
}
