// Stand-in for the login SDK's launch info answer (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

import com.ali.user.mobile.rpc.RpcResponse;
import java.util.Map;

public class AppLaunchInfoResponseData extends RpcResponse<Map<String, Object>> {
}
