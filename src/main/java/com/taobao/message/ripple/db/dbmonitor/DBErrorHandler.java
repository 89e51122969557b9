/*
 * Records database corruption as a failed creation-state metric, then delegates to Android's
 * default handler, which deletes the corrupted database files.
 */
package com.taobao.message.ripple.db.dbmonitor;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.kit.util.MsgMonitor;

public class DBErrorHandler implements DatabaseErrorHandler {
    public final DatabaseErrorHandler defaultErrorHandler = new DefaultDatabaseErrorHandler();

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        // Reported first, while the database file still exists.
        MsgMonitor.commitFail("im", "amp_create_db_state", "0", "onCorruption");
        defaultErrorHandler.onCorruption(dbObj);
    }
}
