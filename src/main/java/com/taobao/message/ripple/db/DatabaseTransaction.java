/*
 * Gives callers an explicit transaction on the database for one identifier, fetched once when the
 * object is built. Calls should go begin, setTransactionSuccessful, end, and all three do nothing
 * if the open failed.
 */
package com.taobao.message.ripple.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseTransaction {

    public SQLiteDatabase db;
    public DatabaseTransaction(String identifier){
        db = DatabaseManager.getInstance(identifier).getDb();
    }
    public void beginTransaction(){
        if(db != null){
            // This is the exclusive form, unlike the non-exclusive transactions the batch methods
            // use.
            db.beginTransaction();
        }
    }
    public void endTransaction(){
        if(db != null){
            db.endTransaction();
        }
    }
    public void setTransactionSuccessful(){
        if(db != null){
            db.setTransactionSuccessful();
        }
    }
}
