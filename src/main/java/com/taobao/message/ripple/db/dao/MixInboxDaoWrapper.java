/*
 * Reads and writes mix inbox rows through the greenDAO session of the DatabaseManager for the
 * identifier given at construction. Each method gets the DAO through dao() and does nothing when
 * no session exists: query returns null, replaceBatch and deleteBySessionId return false, and
 * deleteAll just returns. replaceBatch deletes the rows for the given keys and inserts the new
 * ones in one transaction, so a failure leaves the old rows in place.
 */
package com.taobao.message.ripple.db.dao;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.DaoSession;
import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.orm_common.model.MixInboxModelDao;
import com.taobao.message.ripple.db.DatabaseManager;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Store access for mix inboxes, one row per key (a session id). A row written again for the same
 * key replaces the earlier one.
 */
public class MixInboxDaoWrapper {
    public static final String TAG = "MixInboxDaoWrapper";
    public String mIdentifier;

    public MixInboxDaoWrapper(String identifier) {
        mIdentifier = identifier;
    }

    public MixInboxModelDao dao() {
        DaoSession session = DatabaseManager.getInstance(mIdentifier).getSession();
        return session == null ? null : session.getMixInboxModelDao();
    }

    /**
     * Rows matching the model's key (all rows for an empty key), at most limit (no limit when
     * limit is not positive).
     */
    public List<MixInboxModel> query(MixInboxModel model, int limit, String orderBy, CallContext callContext) {
        // Null means there is no session or the query failed. An empty list means no rows matched.
        MixInboxModelDao dao = dao();
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<MixInboxModel> queryBuilder = dao.queryBuilder();
            if (model != null && !TextUtils.isEmpty(model.getKey())) {
                queryBuilder.where(MixInboxModelDao.Properties.Key.eq(model.getKey()));
            }
            if (!TextUtils.isEmpty(orderBy)) {
                // orderBy is raw SQL that is used as given, for example a column name followed by
                // DESC.
                queryBuilder.orderRaw(orderBy);
            }
            if (limit > 0) {
                queryBuilder.limit(limit);
            }
            return queryBuilder.list();
        } catch (Exception e) {
            MessageLog.e(TAG, "query exception", e);
            return null;
        }
    }

    public boolean replaceBatch(List<MixInboxModel> models, CallContext callContext) {
        MixInboxModelDao dao = dao();
        if (dao == null || models == null) {
            return false;
        }
        try {
            // All keys are collected first so that a single IN delete clears the old rows of the
            // whole batch before the insert. A null model in the list throws here and is reported
            // as false.
            List<String> keys = new ArrayList<>();
            for (MixInboxModel model : models) {
                keys.add(model.getKey());
            }
            Database db = dao.getDatabase();
            db.beginTransaction();
            try {
                // An empty list skips the delete. The insert of no rows still commits, so the
                // method returns true.
                if (!keys.isEmpty()) {
                    dao.queryBuilder().where(MixInboxModelDao.Properties.Key.in(keys)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
                dao.insertInTx(models);
                // If an exception skips this call, endTransaction rolls back both the delete and
                // the insert.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "replaceBatch exception", e);
            return false;
        }
    }

    public void deleteAll(CallContext callContext) {
        MixInboxModelDao dao = dao();
        if (dao != null) {
            // Exceptions from deleteAll are not caught here and reach the caller.
            dao.deleteAll();
        }
    }

    public boolean deleteBySessionId(List<String> sessionIds) {
        MixInboxModelDao dao = dao();
        if (dao == null || sessionIds == null) {
            return false;
        }
        try {
            // Keys are session ids, so this removes the inbox row of each listed session.
            dao.queryBuilder().where(MixInboxModelDao.Properties.Key.in(sessionIds)).buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "deleteBySessionId exception", e);
            return false;
        }
    }
}
