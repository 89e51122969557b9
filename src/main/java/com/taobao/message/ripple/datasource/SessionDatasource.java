package com.taobao.message.ripple.datasource;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;

import java.util.List;

/**
 * The sessions (conversations) of one account in the chat store, and the channel their changes
 * are posted on.
 */
public interface SessionDatasource extends EventChannelSupport {
    int FILTER_ALL = 0;
    int FILTER_NON_READ = 1;
    int FILTER_TAGGED = 2;

    /**
     * Stores the sessions: a session already stored (same session id) is merged with the new one
     * and replaced, others are inserted. With onlyUpdate, sessions not stored yet are skipped.
     */
    DBDataResult<List<SessionModel>> addSessions(List<SessionModel> sessions, boolean onlyUpdate, CallContext callContext);

    List<SessionModel> getSessionsWithCodeList(List<Code> codes, CallContext callContext);

    List<SessionModel> getSessionsWithTargetAccountInfo(int targetAccountType, String targetAccountId, int sessionType, CallContext callContext);

    /**
     * The most recent sessions, newest first.
     */
    List<SessionModel> getTopSessions(CallContext callContext, int count);

    /**
     * A page of the sessions of a merge tag, newest first, older than cursor (from the newest for
     * a cursor of 0 or less); filter is FILTER_ALL, FILTER_NON_READ or FILTER_TAGGED.
     */
    List<SessionModel> getSessionsByMergeTag(String mergeTag, int pageSize, long cursor, int filter, CallContext callContext);

    boolean updateSessions(List<ChangedRecoder> changedRecoders, CallContext callContext);

    /**
     * Clears the local data of every session (read marks, drafts) before a full re-sync.
     */
    void updateLocalData(CallContext callContext);
}
