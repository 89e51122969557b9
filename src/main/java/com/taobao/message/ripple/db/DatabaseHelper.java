/*
 * Opens the per-identifier SQLite database for the ripple SDK at schema version 7. It creates
 * every ORM table on first open, and on a version change it records the old version, runs the
 * automatic table upgrade and reports how long it took. Both paths then notify the optional change
 * listener.
 */
package com.taobao.message.ripple.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.kit.util.KVStore;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.DaoMaster;
import com.taobao.message.ripple.db.utils.DBUpgradeHelper;
import com.taobao.message.ripple.listener.RippleDatabaseChangeListener;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DatabaseHelper extends DatabaseOpenHelper {
    public String TAG = "ripple_sdk:DatabaseHelper";
    public RippleDatabaseChangeListener listener;
    public String identifier;
    public DatabaseHelper(Context context, RippleDatabaseChangeListener listener, String identifier) {
        // The database file name is the prefix plus the identifier, so "u1" opens "RippleDB_u1".
        // Raising the version number here is what makes the platform call onUpgrade on existing
        // installs.
        super(context, "RippleDB_"+identifier, null, 7);
        this.listener = listener;
        this.identifier = identifier;
        MessageLog.d("ripple_sdk:DatabaseHelper","MsgCenterDatabaseHelper init");
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        MessageLog.d(TAG,"Creating tables for schema version 7");
        // The false flag creates the tables without an IF NOT EXISTS guard, which is sound because
        // onCreate runs only on a database with no schema yet.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        if(listener != null){
            listener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MessageLog.d(TAG,"onUpgrade  oldVersion: " + oldVersion +  " newVersion: " + newVersion);
        long start = System.nanoTime();
        try {
            // Stores the pre-upgrade version under a key tied to this identifier so that other
            // code can see what the device upgraded from. A storage failure is only printed, so
            // the schema upgrade still runs.
            KVStore.addStringKV("key_database_old_version_" + this.identifier,String.valueOf(oldVersion));
        }catch (Exception e){
            e.printStackTrace();
        }

        DBUpgradeHelper.tableUpgradeAuto(db);
        long stop = System.nanoTime();
        // Converts nanoseconds to whole milliseconds, so 25,000,000 ns becomes 25.
        long time = (stop-start)/(1000 * 1000);
        MessageLog.d(TAG,"onUpgrade timeConsume: "+time);
        MsgMonitor.commitCount("im", "amp_db_upgrade_time", "" + time, 1.0);
        if(listener != null){
            // The listener hears onDrop first and then onChange with a false flag, after the
            // tables have already been upgraded.
            listener.onDrop(db,oldVersion,newVersion);
        }
        if(listener != null){
            listener.onChange(db,oldVersion,newVersion,false);
        }
    }

    private void dropAllTable(SQLiteDatabase db) {

    }

    private void createAllTable(SQLiteDatabase db) {
        onCreate(db);
    }
}
