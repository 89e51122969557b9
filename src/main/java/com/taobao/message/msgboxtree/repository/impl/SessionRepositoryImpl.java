/*
 * Reads the sessions under a tree node from the account's session data source by merge tag, cursor
 * and page size, with one filter per list kind: all, unread or tagged. Each session read is given
 * its converted form before it is returned. The starred list reads the tagged sessions and filters
 * them by star tag here. update writes changed records back.
 */
package com.taobao.message.msgboxtree.repository.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of a tree node, read from the account's session store.
 */
public class SessionRepositoryImpl implements SessionRepository {
    public String mIdentifier;

    public SessionRepositoryImpl(String identifier) {
        this.mIdentifier = identifier;
    }

    public SessionDatasource datasource() {
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
    }

    public List<SessionModel> page(String mergeTag, int pageSize, long cursor, int filter) {
        SessionDatasource datasource = datasource();
        if (datasource == null) {
            return new ArrayList<>();
        }
        List<SessionModel> sessions = datasource.getSessionsByMergeTag(mergeTag, pageSize, cursor, filter, CallContext.obtain(mIdentifier));
        // The lists read a session node's conversation (SessionDataProvider).
        for (SessionModel session : sessions) {
            // The conversion result is set on the same model objects that are returned, so every
            // session of the page carries it.
            session.setDoData(SessionConverter.convert(session));
        }
        return sessions;
    }

    @Override
    public List<SessionModel> getListByMergeTag(String mergeTag, int pageSize, long cursor, boolean includeDeleted) {
        return page(mergeTag, pageSize, cursor, SessionDatasource.FILTER_ALL);
    }

    @Override
    public List<SessionModel> getNonReadListByMergeTag(String mergeTag, int pageSize, long cursor) {
        return page(mergeTag, pageSize, cursor, SessionDatasource.FILTER_NON_READ);
    }

    /**
     * The sessions whose tags hold starTag (all tagged sessions for an empty tag).
     */
    @Override
    public List<SessionModel> getStaredListByMergeTag(String mergeTag, int pageSize, long cursor, String starTag) {
        // The caller's pageSize is not passed on. It is applied in the loop below, after matching
        // on the star tag, so a page is cut only from matching sessions.
        List<SessionModel> tagged = page(mergeTag, -1, cursor, SessionDatasource.FILTER_TAGGED);
        List<SessionModel> result = new ArrayList<>();
        for (SessionModel session : tagged) {
            // Matching is a substring test on the session's tag text: starTag "a" matches a tag
            // "ab". A session with no tag never matches a nonempty starTag.
            if (TextUtils.isEmpty(starTag) || (session.getSessionTag() != null && session.getSessionTag().contains(starTag))) {
                result.add(session);
                // A pageSize of 0 or less keeps every match. For example, pageSize 2 with three
                // matching sessions returns the first two.
                if (pageSize > 0 && result.size() >= pageSize) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public List<SessionModel> getTagsListByMergeTag(String mergeTag, int pageSize, long cursor) {
        return page(mergeTag, pageSize, cursor, SessionDatasource.FILTER_TAGGED);
    }

    @Override
    public boolean update(List<ChangedRecoder> changedRecoders) {
        SessionDatasource datasource = datasource();
        // False when no data source is registered; otherwise whatever updateSessions reports.
        return datasource != null && datasource.updateSessions(changedRecoders, CallContext.obtain(mIdentifier));
    }
}
