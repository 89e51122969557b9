package com.taobao.message.msgboxtree.remote;

import com.taobao.message.kit.result.Result;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;

/**
 * The message box's server calls: session list pages and a session's message history.
 */
public interface TreeRemoteInterface {
    Result<SessionListData> querySessionList(long sessionVersion, int fetchCount, int accountType);

    Result<SessionListData> querySessionList(long startTime, int fetchCount, int accountType, String sortBy);

    Result<QueryNodeListData> queryMessageList(String sessionId, int fetchCount, long startTime);
}
