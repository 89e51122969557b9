// Stand-in for the login SDK's RPC response (com.ali.user.mobile.rpc): code, message, action type (SUCCESS, H5, ...) and the typed return value.
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public String msgCode;
    public String actionType;
    public T returnValue;
}
