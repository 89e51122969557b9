/*
 * Wraps an ORM database handle so that reads and writes run off the caller's thread. Each public
 * operation packages its call as a task on one shared single-thread pool and reports the result
 * through a listener. With only one thread, tasks from all instances run one at a time in
 * submission order, so a query submitted after a write runs only after that write's call returns.
 * Listeners run on the pool thread, not the caller's. When the handle is null, tasks skip the
 * database and hand the listener null, or 0 for insert.
 */
package com.alibaba.global.message.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.threads.Threads;
import app.storage.orm.db.DbMonitor;
import app.db.DbProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DBProvider {
    /**
     * Static, so every DBProvider shares this one thread. Core and maximum size are both 1, so the
     * 20-second keep-alive never takes effect. The deque holds 100 waiting tasks. With the thread
     * busy and 100 queued, the next submission goes to the handler below, which only logs it, so
     * that task never runs and its listener is never called.
     */
    public static final ThreadPoolExecutor singlePool = new ThreadPoolExecutor(1, 1, 20,
            TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(100), new Threads.NamedThreadFactory("DBProvider", 10), (r, executor) -> {
        Log.d("DBProvider", "reject  task -- " + executor);
    });

    /**
     * Public and non-final. Each task reads it when the task runs, not when it was submitted, so a
     * null assigned later sends queued tasks down their null branch.
     */
    public DbProvider dbProvider;

    /**
     * DBManager passes the app package name plus DBContentProviderConstants.AUTHORITY, the same
     * name DBContentProvider gives its database settings.
     */
    public DBProvider(Context context, String providerAuthority) {
        dbProvider = new DbProvider(context, providerAuthority);
    }

    /**
     * Unlike the other result-reporting operations, a missing handle yields 0 instead of null,
     * because ret is a primitive int; the listener receives it boxed.
     */
    public void insert(Object object, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                int ret;
                if (dbProvider == null) {
                    ret = 0;
                } else {
                    ret = DBProvider.this.dbProvider.insert(object);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * The whole list goes to insertAll in a single task, so no other queued operation runs in
     * between. The listener gets insertAll's result, or null without a handle.
     */
    public <T> void insertTx(List<T> objects, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.insertAll(objects);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Goes through insertAlternate rather than insert; replaceTx does the same for a list through
     * insertAllAlternate.
     */
    public void replace(Object object, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.insertAlternate(object);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    public <T> void replaceTx(List<T> objects, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.insertAllAlternate(objects);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * clazz selects the mapped type and values carries the new column data. The Integer from
     * update reaches the listener as is.
     */
    public <T> void update(final Class<T> clazz, final ContentValues values, final String whereClause, final String[] whereArgs, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.update(clazz, values, whereClause, whereArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Takes the new data from an entity object instead of ContentValues, matching rows with
     * whereClause and whereArgs.
     */
    public void updateByEntity(final Object entity, final String whereClause, final String[] whereArgs, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.updateEntity(entity, whereClause, whereArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Removes rows of clazz matching whereClause and whereArgs via deleteRows; the Integer result
     * goes to the listener.
     */
    public <T> void delete(final Class<T> clazz, final String whereClause, final String[] whereArgs, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.deleteRows(clazz, whereClause, whereArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * queryOne yields a single object of clazz, which fixes the listener's T. Null also arrives
     * when there is no handle.
     */
    public <T> void queryForObject(final Class<T> clazz, final String whereClause, final String[] selectionArgs, OnObjectResultListener<T> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                T ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.queryOne(clazz, whereClause, selectionArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * limit is an Integer so it can be null, which the overload below always passes. orderBy and
     * limit go to queryPage along with the filter.
     */
    public <T> void queryForList(final Class<T> clazz, final String whereClause, final String[] selectionArgs, final String orderBy, final Integer limit, OnListResultListener<T> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                List<T> ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.queryPage(clazz, whereClause, selectionArgs, orderBy, limit);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    public <T> void queryForList(final Class<T> clazz, final String whereClause, final String[] selectionArgs, final String orderBy, OnListResultListener<T> listener) {
        queryForList(clazz, whereClause, selectionArgs, orderBy, null, listener);
    }

    /**
     * The raw variants take full SQL instead of a where clause; this one delivers queryFirst's
     * single result.
     */
    public <T> void rawQueryForObject(final Class<T> clazz, final String sql, final String[] selectionArgs, OnObjectResultListener<T> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                T ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.queryFirst(clazz, sql, selectionArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * This task never closes the Cursor it passes on, so closing it is left to the listener.
     */
    public void rawQueryForCursor(final String sql, final String[] selectionArgs, OnObjectResultListener<Cursor> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Cursor ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.queryCursor(sql, selectionArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Delivers queryAll's list for the raw SQL in one callback.
     */
    public <T> void rawQueryForList(final Class<T> clazz, final String sql, final String[] selectionArgs, OnListResultListener<T> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                List<T> ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.queryAll(clazz, sql, selectionArgs);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Runs the ContentProviderOperation list through applyOperations in one pool task.
     */
    public void applyBatch(final ArrayList<ContentProviderOperation> operations, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.applyOperations(operations);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Despite the shared name, this overload deletes: the keys go to deleteByKeys.
     */
    public void applyBatch(final String[] keys, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.deleteByKeys(keys);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, not the pool. DBManager uses it to get the monitor; it returns
     * getTransaction() of the handle, or null without one.
     */
    public DbMonitor getMonitor() {
        return dbProvider == null ? null : dbProvider.getTransaction();
    }

    /**
     * Passes the type, the replacement object, and key with its value array to replace in one
     * task. The overload below does the same for a collection via replaceAll.
     */
    public <T> void deleteInsertTx(final Class<T> clazz, final T replaceObject, final String key, final String[] value, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.replace(clazz, replaceObject, key, value);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    public <T> void deleteInsertTx(final Class<T> clazz, final Collection<T> replaceObjects, final String key, final String[] value, OnObjectResultListener<Integer> listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                Integer ret;
                if (dbProvider == null) {
                    ret = null;
                } else {
                    ret = DBProvider.this.dbProvider.replaceAll(clazz, replaceObjects, key, value);
                }
                if (listener != null) {
                    listener.onResult(ret);
                }
            }
        });
    }

    /**
     * Calls ensureExists(tag) only when a handle exists, yet notifies the listener either way, so
     * the callback alone cannot tell whether the database was touched.
     */
    public void resetDatabase(final String tag, OnResultListener listener) {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                if (dbProvider != null) {
                    DBProvider.this.dbProvider.ensureExists(tag);
                }
                if (listener != null) {
                    listener.onResult();
                }
            }
        });
    }

    /**
     * Each callback fires at most once per call, on the pool thread, and may get null.
     */
    public interface OnObjectResultListener<T> {
        void onResult(T result);
    }

    public interface OnListResultListener<T> {
        void onResult(List<T> results);
    }

    /**
     * Used by resetDatabase, which has no result to report.
     */
    public interface OnResultListener {
        void onResult();
    }
}
