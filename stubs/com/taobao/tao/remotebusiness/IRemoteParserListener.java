// Stand-in for the RPC gateway SDK's parse hook (com.taobao.tao.remotebusiness): called with a
// successful response before onSuccess, so the listener can parse it first.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteParserListener {
    void parseResponse(MtopResponse response);
}
