/*
 * Loads one page of an account's session list from the server, writes its sessions to the session
 * data source, and packs the page's paging and sync fields into an InitSessionResult. A failed
 * call, or a nonempty page that could not be stored, returns null instead of a result. So a page
 * with sessions is only reported once the store accepted them.
 */
package com.taobao.message.msgboxtree.repository.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.msgboxtree.repository.InitSessionResult;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;

import java.util.Collections;
import java.util.List;

/**
 * Fills an account's tree from the server's session list: each page's sessions are stored, and
 * the page's sync points go back to the caller so the account's sync can start from them.
 */
public class NodeRepositoryImpl implements NodeRepository {
    public static final String TAG = "NodeRepositoryImpl";
    public String mIdentifier;
    public TreeRemoteInterface mRemote;

    public NodeRepositoryImpl(String identifier, TreeRemoteInterface remote) {
        this.mIdentifier = identifier;
        this.mRemote = remote;
    }

    @Override
    public InitSessionResult initSessionList(long cursor, int pageSize, int accountType, String nextFromSessionList) {
        // The cursor is passed as the start time of the four-argument query, and
        // nextFromSessionList as its sortBy argument.
        Result<SessionListData> result = mRemote.querySessionList(cursor, pageSize, accountType, nextFromSessionList);
        if (result == null || !result.isSuccess() || result.getData() == null) {
            MessageLog.e(TAG, "querySessionList failed: ", result == null ? null : result.getErrorCode(),
                    " ", result == null ? null : result.getErrorMsg());
            // Both a missing result and a server failure end here. The log above carries the error
            // code and message when a result exists.
            return null;
        }
        SessionListData data = result.getData();
        List<SessionModel> sessions = data.getSessionViewDTOList();
        // A null or empty page skips storing but still yields a result, so hasMore and the next
        // start time come back even for an empty page.
        if (sessions != null && !sessions.isEmpty()) {
            SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
            DBDataResult<List<SessionModel>> stored = sessionDatasource == null ? null
                    : sessionDatasource.addSessions(sessions, false, CallContext.obtain(mIdentifier));
            // A missing session data source counts as a store failure, so the page is not
            // reported.
            if (stored == null || !stored.success) {
                return null;
            }
        }
        InitSessionResult initResult = new InitSessionResult();
        initResult.setHasMore(data.isHasMore());
        initResult.setNextStartTime(data.getNextStartTime());
        initResult.setNextFromSessionList(data.getNextFromSessionList());
        initResult.setSyncData(data.getSyncDatas());
        // The cast keeps only the low 32 bits of the sync id.
        initResult.setSyncId((int) data.getSyncId());
        // The whole page is also returned, wrapped in an immutable one-element list.
        initResult.setSessionListData(Collections.singletonList(data));
        return initResult;
    }
}
