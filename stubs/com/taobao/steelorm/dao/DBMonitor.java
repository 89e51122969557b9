// Stand-in for the maker's steelorm ORM monitor (com.taobao.steelorm.dao.DBMonitor): the DAO layer
// (app.db.DbProvider) reports each operation's start, table and end to it. Here it logs the
// accesses of the tables registered for tracing and the operations slower than the threshold.
package com.taobao.steelorm.dao;

import android.os.SystemClock;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DBMonitor {
    public enum OPERATION_TYPE { INSERT, DELETE, UPDATE, QUERY, OTHER }

    private static final String TAG = "DBMonitor";
    private final Set<String> tracedTables = new CopyOnWriteArraySet<>();
    private volatile int slowMillis;
    private volatile boolean enabled;

    public void configure(int slowMillis, String[] tables) {
        this.slowMillis = slowMillis;
        this.enabled = slowMillis > 0 || tables != null;
        if (tables != null) {
            for (String table : tables) {
                tracedTables.add(table);
            }
        }
    }

    public void registerAccessTrace(String table) {
        tracedTables.add(table);
    }

    public void unregisterAccessTrace(String table) {
        tracedTables.remove(table);
    }

    /** An operation begins. */
    public void b() {
    }

    /** Start time of an operation. */
    public long j() {
        return SystemClock.elapsedRealtime();
    }

    /** The operation touches this table. */
    public void a(String table) {
        if (table != null && tracedTables.contains(table)) {
            Log.d(TAG, "access " + table, new Throwable());
        }
    }

    /** The operation started at start has ended. */
    public void d(long start, String table, OPERATION_TYPE type) {
        long cost = SystemClock.elapsedRealtime() - start;
        if (enabled && slowMillis > 0 && cost > slowMillis) {
            Log.w(TAG, type + " " + table + " took " + cost + " ms");
        }
    }
}
