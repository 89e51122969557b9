// Stand-in for the RPC gateway SDK's business listener with system errors
// (com.taobao.tao.remotebusiness): gateway, transport and session errors go to onSystemError,
// business errors to onError.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
