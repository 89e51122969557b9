/*
 * Reads and writes the account's session rows through a DAO that is fetched again on every call.
 * Because of that, each method first turns a missing database session into an empty or failed
 * result. A read-write lock lets queries run together, while addSessions, updateSessions and
 * updateLocalData exclude the queries and each other. The two batch writes first load the stored
 * rows for their session ids in one query, decide row by row what to write, and then write the
 * batch in one transaction. Listener methods synchronize on the instance; no method here posts an
 * event itself.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.DaoSession;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.orm_common.model.SessionModelDao;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.db.DatabaseManager;
import com.taobao.message.ripple.utils.SessionUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The sessions of one account in the chat store (the "session" table), keyed by session id.
 * Deleted sessions (status 1) are left out of every read.
 */
public class SessionDatasourceImpl implements SessionDatasource {
    public static final String TAG = "SessionDatasourceImpl";
    /**
     * Deleted rows stay in the table and each query method filters them out with notEq.
     * storedBySessionId does not filter on status, so addSessions and updateSessions still find
     * and rewrite deleted rows.
     */
    public static final int STATUS_DELETED = 1;

    public String mIdentifier;
    /**
     * A plain list; the three listener methods guard it with synchronized(this).
     */
    public List<EventListener> sessionEventListenerList = new ArrayList<>();
    /**
     * Per instance: two instances for the same identifier do not exclude each other.
     */
    public ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    public SessionDatasourceImpl(String identifier) {
        this.mIdentifier = identifier;
    }

    /**
     * Resolved on each call, so callers always use whatever session DatabaseManager currently
     * holds. Null when that manager has no session.
     */
    public SessionModelDao dao() {
        DaoSession session = DatabaseManager.getInstance(mIdentifier).getSession();
        return session == null ? null : session.getSessionModelDao();
    }

    @Override
    public void addEventListener(EventListener listener) {
        synchronized (this) {
            sessionEventListenerList.add(listener);
        }
    }

    @Override
    public void postEvent(Event event) {
        synchronized (this) {
            // The loop walks a copy, so a listener may remove itself during the loop. Because the
            // monitor is held while listeners run, other threads' add, remove and post calls wait
            // until every listener returns.
            for (EventListener listener : new ArrayList<>(sessionEventListenerList)) {
                listener.onEvent(event);
            }
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        synchronized (this) {
            sessionEventListenerList.remove(listener);
        }
    }

    /**
     * Maps session id to stored row using one IN query; an empty id list returns an empty map
     * without querying. Both callers hold the write lock, so the rows read here cannot change
     * before the batch is written. If two rows share an id, the later row in the result wins.
     */
    public Map<String, SessionModel> storedBySessionId(SessionModelDao dao, List<String> ids) {
        Map<String, SessionModel> stored = new HashMap<>();
        if (ids.isEmpty()) {
            return stored;
        }
        for (SessionModel model : dao.queryBuilder().where(SessionModelDao.Properties.SessionId.in(ids)).list()) {
            stored.put(model.getSessionId(), model);
        }
        return stored;
    }

    @Override
    public DBDataResult<List<SessionModel>> addSessions(List<SessionModel> sessions, boolean onlyUpdate, CallContext callContext) {
        SessionModelDao dao = dao();
        if (dao == null || sessions == null) {
            return new DBDataResult<>(false, null);
        }
        // Taken only after the null checks, so those early returns need no unlock.
        mReadWriteLock.writeLock().lock();
        try {
            List<String> ids = new ArrayList<>();
            for (SessionModel session : sessions) {
                if (session != null && !TextUtils.isEmpty(session.getSessionId())) {
                    ids.add(session.getSessionId());
                }
            }
            // Each incoming session with a stored counterpart is passed to sessionMerge together
            // with the stored row. The incoming object is what gets written afterwards.
            Map<String, SessionModel> stored = storedBySessionId(dao, ids);
            List<SessionModel> toWrite = new ArrayList<>();
            long now = TimeStamp.getCurrentTimeStamp();
            for (SessionModel session : sessions) {
                if (session == null || TextUtils.isEmpty(session.getSessionId())) {
                    continue;
                }
                SessionModel old = stored.get(session.getSessionId());
                if (old != null) {
                    SessionUtils.sessionMerge(old, session);
                } else if (onlyUpdate) {
                    continue;
                } else {
                    // A new row gets its id cleared so the DAO assigns a fresh key, and only new
                    // rows get a create time. With onlyUpdate, sessions with no stored row never
                    // reach this branch.
                    session.setId(null);
                    session.setCreateTime(now);
                }
                session.setModifyTime(now);
                // Fallback sort time for a null or non-positive value: the DEFALUT_SORT_PARAM
                // entry of the session data, or the server time when that entry is absent. For
                // example, sortTime 0, no entry and serverTime 1500 gives sortTime 1500.
                if (session.getSortTime() == null || session.getSortTime() <= 0) {
                    session.setSortTime(ValueUtil.getLong(session.getSessionData(), SessionModel.DEFALUT_SORT_PARAM, session.getServerTime()));
                }
                toWrite.add(session);
            }
            // All rows are written in one transaction. The returned data are the same objects,
            // mutated in place with ids, times and merged fields. An exception returns (false,
            // null).
            dao.insertOrReplaceInTx(toWrite);
            return new DBDataResult<>(true, toWrite);
        } catch (Exception e) {
            MessageLog.e(TAG, "addSessions exception", e);
            return new DBDataResult<>(false, null);
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    @Override
    public List<SessionModel> getSessionsWithCodeList(List<Code> codes, CallContext callContext) {
        SessionModelDao dao = dao();
        if (dao == null || codes == null || codes.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> ids = new ArrayList<>();
        for (Code code : codes) {
            // Codes that convert to an empty session id are dropped. If none are left, the method
            // returns an empty list without querying or locking.
            String id = SessionCodeConverter.getSessionId(code);
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        mReadWriteLock.readLock().lock();
        try {
            return dao.queryBuilder().where(SessionModelDao.Properties.SessionId.in(ids),
                    SessionModelDao.Properties.Status.notEq(STATUS_DELETED)).list();
        } catch (Exception e) {
            MessageLog.e(TAG, "getSessionsWithCodeList exception", e);
            return new ArrayList<>();
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    @Override
    public List<SessionModel> getSessionsWithTargetAccountInfo(int targetAccountType, String targetAccountId, int sessionType, CallContext callContext) {
        SessionModelDao dao = dao();
        if (dao == null || TextUtils.isEmpty(targetAccountId)) {
            return new ArrayList<>();
        }
        mReadWriteLock.readLock().lock();
        try {
            QueryBuilder<SessionModel> queryBuilder = dao.queryBuilder().where(
                    SessionModelDao.Properties.TargetAccountId.eq(targetAccountId),
                    SessionModelDao.Properties.TargetAccountType.eq(targetAccountType),
                    SessionModelDao.Properties.Status.notEq(STATUS_DELETED));
            // A negative sessionType matches every type; for example, -1 returns the target's
            // sessions of all types.
            if (sessionType >= 0) {
                queryBuilder.where(SessionModelDao.Properties.Type.eq(sessionType));
            }
            return queryBuilder.list();
        } catch (Exception e) {
            MessageLog.e(TAG, "getSessionsWithTargetAccountInfo exception", e);
            return new ArrayList<>();
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    @Override
    public List<SessionModel> getTopSessions(CallContext callContext, int count) {
        // Cursor -1 means no upper bound and a null tag means every tag. A count of 0 or less
        // returns every non-deleted session, since pageSize only limits when positive.
        return getSessionsByMergeTag(null, count, -1, FILTER_ALL, callContext);
    }

    @Override
    public List<SessionModel> getSessionsByMergeTag(String mergeTag, int pageSize, long cursor, int filter, CallContext callContext) {
        SessionModelDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        mReadWriteLock.readLock().lock();
        try {
            QueryBuilder<SessionModel> queryBuilder = dao.queryBuilder().where(SessionModelDao.Properties.Status.notEq(STATUS_DELETED));
            if (!TextUtils.isEmpty(mergeTag)) {
                queryBuilder.where(SessionModelDao.Properties.MergeTag.eq(mergeTag));
            }
            if (cursor > 0) {
                // The bound is strictly less-than, so rows whose sort time equals the cursor are
                // not returned on the next page.
                queryBuilder.where(SessionModelDao.Properties.SortTime.lt(cursor));
            }
            // Id breaks ties between equal sort times, so the order is stable between calls.
            queryBuilder.orderDesc(SessionModelDao.Properties.SortTime, SessionModelDao.Properties.Id);
            List<SessionModel> result = new ArrayList<>();
            for (SessionModel session : queryBuilder.list()) {
                // Filters run in memory after the query, so all matching rows are loaded and the
                // page is cut here. For example, pageSize 20 with FILTER_NON_READ keeps scanning
                // until 20 rows with nonReadNumber above 0 are found, or the rows run out.
                if (filter == FILTER_NON_READ && ValueUtil.getInteger(session.getSessionData(), "nonReadNumber", 0) <= 0) {
                    continue;
                }
                if (filter == FILTER_TAGGED && TextUtils.isEmpty(session.getSessionTag())) {
                    continue;
                }
                result.add(session);
                // The check comes after the add, so exactly pageSize rows are returned when enough
                // match.
                if (pageSize > 0 && result.size() >= pageSize) {
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            // Any exception becomes an empty list, which callers cannot tell apart from having no
            // sessions.
            MessageLog.e(TAG, "getSessionsByMergeTag exception", e);
            return new ArrayList<>();
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    @Override
    public boolean updateSessions(List<ChangedRecoder> changedRecoders, CallContext callContext) {
        SessionModelDao dao = dao();
        if (dao == null || changedRecoders == null) {
            return false;
        }
        mReadWriteLock.writeLock().lock();
        try {
            List<String> ids = new ArrayList<>();
            for (ChangedRecoder recoder : changedRecoders) {
                // Records are matched through the session id derived from their entry code, and
                // empty ids are left out of the lookup. Records whose session is not stored, or
                // whose change map is null, are skipped in the loop below.
                String id = SessionCodeConverter.getSessionId(recoder.getEntryCode());
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
            Map<String, SessionModel> stored = storedBySessionId(dao, ids);
            List<SessionModel> toWrite = new ArrayList<>();
            for (ChangedRecoder recoder : changedRecoders) {
                SessionModel session = stored.get(SessionCodeConverter.getSessionId(recoder.getEntryCode()));
                if (session != null && recoder.getChangedMap() != null) {
                    // The change map is applied to the stored row by restoreSenseableData, and the
                    // modify time becomes the current time.
                    session.restoreSenseableData(recoder.getChangedMap());
                    session.setModifyTime(TimeStamp.getCurrentTimeStamp());
                    toWrite.add(session);
                }
            }
            dao.updateInTx(toWrite);
            // True even when no record matched and nothing was written; false only for a null DAO,
            // null input or an exception.
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "updateSessions exception", e);
            return false;
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    @Override
    public void updateLocalData(CallContext callContext) {
        SessionModelDao dao = dao();
        if (dao == null) {
            return;
        }
        mReadWriteLock.writeLock().lock();
        try {
            // Loads every row, deleted ones included, and replaces each local data map with an
            // empty one. The write lock is held for the whole table, so all reads wait until the
            // update finishes.
            List<SessionModel> all = dao.loadAll();
            for (SessionModel session : all) {
                session.setLocalData(new HashMap<String, String>());
            }
            dao.updateInTx(all);
        } catch (Exception e) {
            MessageLog.e(TAG, "updateLocalData exception", e);
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }
}
