// Stand-in for the login SDK's RPC request (com.ali.user.mobile.rpc): API name, version and parameters.
package com.ali.user.mobile.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public int requestSite;
    public boolean NEED_SESSION;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }
}
