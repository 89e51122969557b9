/*
 * Keeps one database manager per identifier and routes all raw SQL work for that identifier
 * through it. getDb lazily opens or reopens the writable database with write-ahead logging. Each
 * time it opens, it also builds a fresh ORM session and lets the change listener add extra
 * sessions. Every public operation wraps a private inner method: the wrapper reports any
 * SQLiteException with its arguments and rethrows it. The inner method calls getDb first, so a
 * closed database is reopened. If opening fails, it logs the problem and returns -1, false or
 * null. Batch operations run inside one non-exclusive transaction, and most operations report
 * their timing to the performance monitor.
 */
package com.taobao.message.ripple.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.DaoMaster;
import com.taobao.message.orm_common.model.DaoSession;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.constant.RippleMonitorConstants;
import com.taobao.message.ripple.db.dbmonitor.DBPerformanceMonitor;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DatabaseManager {

    /**
     * Cache of managers keyed by identifier. The synchronized map keeps single gets and puts
     * atomic, and getInstance adds the class lock for the check-then-create step.
     */
    public static Map<String, DatabaseManager> mDatabaseManagerMap = Collections.synchronizedMap(new HashMap<String, DatabaseManager>());
    /**
     * Replaced with a new session on every reopen in getDb and cleared in closeDb. Callers should
     * fetch it through getSession rather than keep it.
     */
    public volatile DaoSession daoSession;
    public  String TAG = "ripple_sdk:DatabaseManager";

    /**
     * Filled by the change listener's daoSessionPlugin while getDb opens the database, and read by
     * getSession(name, class).
     */
    public volatile ConcurrentHashMap<String, AbstractDaoSession> daoSessionMap = new ConcurrentHashMap<>();
    public volatile DatabaseOpenHelper mDatabaseHelper;
    public volatile SQLiteDatabase mDb;
    public volatile String mIdentifier = "";
    private void initBackgroundTask() {

    }

    public DatabaseManager(String msgCenterUserManager) {
        mIdentifier = msgCenterUserManager;
        // The helper only gets ready to open here. The call to getDb below does the actual open,
        // so an unreadable database shows up as a null mDb rather than as a constructor exception.
        mDatabaseHelper = new DatabaseHelper(Env.getApplication(), RippleManager.getRippleDatabaseChangedListener(), mIdentifier);
        mDb = this.getDb();
        initBackgroundTask();
    }

    /**
     * The first read, outside the class lock, serves managers that already exist. The second read,
     * under the class lock, keeps two threads from creating two managers for the same identifier.
     */
    public static DatabaseManager getInstance(String msgCenterUserManager) {

        DatabaseManager mgr = mDatabaseManagerMap.get(msgCenterUserManager);
        if (mgr != null) {
            return mgr;
        }

        synchronized (DatabaseManager.class) {
            mgr = mDatabaseManagerMap.get(msgCenterUserManager);
            if (mgr == null) {
                mgr = new DatabaseManager(msgCenterUserManager);
                mDatabaseManagerMap.put(msgCenterUserManager, mgr);
            }
        }
        return mgr;
    }


    /**
     * Builds a "message|method|arg|...|" string for the failure monitor. Null arguments are
     * skipped, and string arrays are printed element by element. For example, "no such table: t"
     * from delete("t", "id=1", null) gives "no such table: t|delete|t|id=1|", which is 31
     * characters and so is sent whole.
     */
    private void commitFail(SQLiteException e , String method , Object... objects){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(e.getMessage()).append("|").append(method).append("|");
        for(Object object:objects){
            if(object != null){
                if(object instanceof String){
                    stringBuilder.append(object).append("|");
                }else if(object instanceof String[]){
                    stringBuilder.append(Arrays.toString((String[])object)).append("|");
                }else if(object instanceof List){
                    stringBuilder.append(((List) object).toString()).append("|");
                }else if(object instanceof ContentValues){
                    stringBuilder.append(((ContentValues) object).toString()).append("|");
                }else{
                    stringBuilder.append(object.toString()).append("|");
                }
            }
        }
        String subString = "";
        String remain = "";
        // Only the first 95 characters are sent to the monitor.
        if(stringBuilder.length() > 95) {
            subString = stringBuilder.substring(0,95);
            remain = stringBuilder.substring(95);
        }else{
            subString = stringBuilder.toString();
            remain = "";
        }
        MsgMonitor.commitFail("im","operate_db_exception","11",subString);
    }

    private SQLiteStatement compileStatemengInner(String sql){
        // Each operation fetches the database again instead of trusting the field, so one that
        // closeDb closed is reopened here.
        mDb = this.getDb();
        SQLiteStatement statement = null;
        if(mDb != null) {
            statement =  mDb.compileStatement(sql);
        }else{
            MessageLog.e(TAG,"compileStatemeng Exception DB Null");
        }
        return statement;
    }

    public SQLiteStatement compileStatemeng(String sql){
        try{
            return compileStatemengInner(sql);
        }catch (SQLiteException e){
            commitFail(e,"compileStatemeng",sql);
            throw e;
        }
    }

    private int deleteInner(String table, String whereClause, String[] whereArgs){
        mDb = this.getDb();
        int ret = -1 ;
        long deleteTime = System.nanoTime();
        if(mDb != null) {
            ret = mDb.delete(table,whereClause,whereArgs);
        }else{
            MessageLog.e(TAG,"delete Exception DB Null");
        }
        // The stat is committed even when the database was unavailable and nothing ran, measured
        // from the nanoTime taken before the call.
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.DELETE,table,deleteTime);
        return ret;
    }
    public int delete(String table, String whereClause, String[] whereArgs){
        try{
            return deleteInner(table, whereClause, whereArgs);
        }catch (SQLiteException e){
            commitFail(e,"delete",table, whereClause,whereArgs);
            throw e;
        }
    }

    private boolean deleteBatchInner(String table,List<String> whereClause,String[] whereArgs){
        mDb =  this.getDb();
        boolean ret = false ;
        long deleteBatchTime = System.nanoTime();
        if(mDb != null) {
            // An empty or null list returns false and starts no transaction. A non-empty list
            // returns true once every delete has run, even if the deletes matched no rows.
            if(whereClause != null && whereClause.size()>0){
                ret = true;
                // If any delete throws, the exception skips setTransactionSuccessful, and
                // endTransaction in the finally block rolls back every delete in the batch.
                mDb.beginTransactionNonExclusive();
                try {
                    for (int i = 0; i < whereClause.size(); i++) {
                        MessageLog.d(TAG,"delete object::",JSON.toJSONString(whereClause.get(i)));
                        // Each clause is run with no bound arguments, so it must be a complete
                        // condition on its own.
                        mDb.delete(table,whereClause.get(i),null);
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
            }
        }else{
            MessageLog.e(TAG,"deleteBatch Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.DELETEBATCH,table,deleteBatchTime);
        return ret;
    }

    public boolean deleteBatch(String table,List<String> whereClause,String[] whereArgs){
        try{
            return deleteBatchInner(table, whereClause, whereArgs);
        }catch (SQLiteException e){
            commitFail(e,"deleteBatch",table, whereClause,whereArgs);
            throw e;
        }
    }

    /**
     * Synchronized so that two threads cannot both see a closed database and open it twice. Any
     * failure while opening is reported as a failed "create db" state and turns into a null
     * return, while the fields keep their old values.
     */
    public synchronized SQLiteDatabase getDb() {
        try {
            MessageLog.d(TAG,"getDb");
            if(mDatabaseHelper == null){
                mDatabaseHelper = new DatabaseHelper(Env.getApplication(), RippleManager.getRippleDatabaseChangedListener(), mIdentifier);
            }
            if(mDb == null || !mDb.isOpen()){
                mDb = mDatabaseHelper.getWritableDatabase();
                // Write-ahead logging lets readers proceed while a write is in progress. It is
                // enabled again on every reopen because it is set on the connection.
                mDb.enableWriteAheadLogging();
                // A new session is bound to the new connection, so sessions taken before a close
                // or reopen still point at the old connection.
                daoSession = new DaoMaster(mDb).newSession();
                if(RippleManager.getRippleDatabaseChangedListener() != null){
                    RippleManager.getRippleDatabaseChangedListener().daoSessionPlugin(daoSessionMap,mDb);
                }
                MessageLog.e(TAG,"mDb=" + mDb + " isopen: " + (mDb == null ? "null" : mDb.isOpen()) + " identifier: " + mIdentifier);
                MsgMonitor.commitSuccess("im", "amp_create_db_state");
            }
        } catch (Exception e){
            MessageLog.e(TAG,"getDb Exception:",e);
            MsgMonitor.commitFail("im","amp_create_db_state","0",e.getMessage());
            return null;
        }
        return mDb;
    }

    public void closeDb() {
        MessageLog.d(TAG,"closeDb");
        if (daoSession != null){
            // Clearing the session drops its cached entities. Nulling mDb afterwards makes the
            // next getDb call reopen the database and build a new session.
            daoSession.clear();
        }
        if (mDb != null){
            mDb.close();
            mDb = null;
        }
    }

    /**
     * Opens the database first if needed, since the session is created only there. It can still
     * return null when that open failed.
     */
    public DaoSession getSession(){
        if (mDb == null){
            mDb = this.getDb();
        }
        if (daoSession == null) {
            return null;
        } else {
            return daoSession;
        }
    }

    /**
     * Returns null when the listener registered no sessions, and otherwise the entry stored under
     * the name.
     */
    public <T extends AbstractDaoSession> T getSession(String name, Class<T> tClass) {
        // Opening the database first gives the listener its chance to fill daoSessionMap.
        if(mDb == null){
            mDb = this.getDb();
        }
        if (daoSessionMap.isEmpty() || daoSessionMap.contains(name)) {
            return null;
        } else {
            try {
                return (T) daoSessionMap.get(name);
            } catch (Exception e){
                MessageLog.e(TAG,e,new Object[0]);
            }
            return null;
        }
    }

    private long insertInner(String table,String nullColumnHack,ContentValues values){
        mDb = this.getDb();
        long id = -1;
        long insertTime = System.nanoTime();
        if(mDb != null) {
            // With CONFLICT_IGNORE, a row that breaks a unique or primary-key constraint is
            // skipped instead of raising an exception. The caller then gets -1, the same value it
            // gets when the database is unavailable.
            id = mDb.insertWithOnConflict(table,nullColumnHack,values,SQLiteDatabase.CONFLICT_IGNORE);
        }else{
            MessageLog.e(TAG,"insert Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.INSERT,table,insertTime);
        return id;
    }

    public long insert(String table,String nullColumnHack,ContentValues values){
        try{
            return insertInner(table, nullColumnHack, values);
        }catch (SQLiteException e){
            commitFail(e,"insert",table,nullColumnHack,values);
            throw e;
        }
    }
    private boolean insertBatchInner(String table,String nullColumnHack,List<ContentValues> values) {
        mDb = this.getDb();
        boolean ret = false ;
        long insertBatchTime = System.nanoTime();
        if(mDb != null) {
            if(values != null && values.size()>0){
                // true means only that a non-empty list was processed. Rows skipped by
                // CONFLICT_IGNORE do not change it.
                ret = true;
                mDb.beginTransactionNonExclusive();
                try {
                    for (int i = 0; i < values.size(); i++) {
                        MessageLog.d(TAG,"insert object::", JSON.toJSONString(values.get(i)));
                        // Goes through the public insert, so a failing row is reported once at row
                        // level and again by insertBatch. The exception then skips
                        // setTransactionSuccessful, and endTransaction in the finally block rolls
                        // back the whole batch.
                        insert(table,nullColumnHack,values.get(i));
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
            }
        }else{
            MessageLog.e(TAG,"insertBatch Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.INSERTBATCH,table,insertBatchTime);
        return ret;
    }

    public boolean insertBatch(String table,String nullColumnHack,List<ContentValues> values) {
        try{
            return insertBatchInner(table, nullColumnHack, values);
        }catch (SQLiteException e){
            commitFail(e,"insertBatch",table,nullColumnHack,values);
            throw e;
        }
    }
    private Cursor queryInner(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,String orderBy) {
        mDb = this.getDb();
        long updateTime = System.nanoTime();
        if(mDb != null) {
            // The cursor comes back open and the caller owns it. The stat is committed only on
            // this path, so a failed open records no query timing.
            Cursor cursor = mDb.query(table, columns, selection, selectionArgs, groupBy, having,orderBy,null);
            DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.QUERY,table,updateTime);
            return cursor;
        }else{
            MessageLog.e(TAG,"query Exception DB Null");
        }
        return null;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,String orderBy){
        try{
            return queryInner(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }catch (SQLiteException e){
            commitFail(e,"query",table,columns,selection,selectionArgs,groupBy,having,orderBy);
            throw e;
        }
    }

    private long replaceInner(String table,String nullColumnHack,ContentValues values){
        mDb = this.getDb();
        long id = -1;
        long insertTime = System.nanoTime();
        if(mDb != null) {
            // Inserts the row and, where it collides with an existing unique key, replaces that
            // row. The new row id is returned.
            id = mDb.replace(table,nullColumnHack,values);
        }else{
            MessageLog.e(TAG,"replace Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.REPLACE,table,insertTime);
        return id;
    }

    public long replace(String table,String nullColumnHack,ContentValues values){
        try{
            return replaceInner(table,nullColumnHack,values);
        }catch (SQLiteException e){
            commitFail(e,"replace",table,nullColumnHack,values);
            throw e;
        }
    }

    private int updateInner(String table, ContentValues values, String whereClause, String[] whereArgs){
        mDb = this.getDb();
        int id = -1;
        long updateTime = System.nanoTime();
        if(mDb != null) {
            id = mDb.update(table,values,whereClause,whereArgs);
        }else{
            MessageLog.e(TAG,"update Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.UPDATE,table,updateTime);
        return id;
    }
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
        try{
           return updateInner(table, values, whereClause, whereArgs);
        }catch (SQLiteException e){
            commitFail(e,"update",table,values,whereClause,whereArgs);
            throw e;
        }
    }

    private boolean updateBatchInner(String table, List<ContentValues> valuesList,List<String> whereClauseList){
        // Every value set needs its own where clause at the same index. Extra clauses are ignored,
        // while extra value sets reject the batch before the database is touched. For example, two
        // value sets with three clauses runs two updates, but three value sets with two clauses
        // returns false at once.
        if(valuesList == null || valuesList.size() <= 0 || whereClauseList == null || whereClauseList.size() <= 0 || valuesList.size() > whereClauseList.size() ){
            return false;
        }
        boolean ret = false ;
        mDb = this.getDb();
        long updateBatchTime = System.nanoTime();
        if(mDb != null) {
            ret = true;
            mDb.beginTransactionNonExclusive();
            try {
                for(int i = 0 ; i < valuesList.size() ; i++){
                    MessageLog.d(TAG,"update object::", JSON.toJSONString(valuesList.get(i)),
                            " | whereClause::",  whereClauseList.get(i));
                    // Clause i is paired with value set i and run with no bound arguments.
                    long id = mDb.update(table,valuesList.get(i),whereClauseList.get(i),null);
                    if(id < 0){
                        // Returning here skips setTransactionSuccessful, so the finally block
                        // rolls back the updates already made in this batch. The timing stat is
                        // not committed either.
                        return false;
                    }
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
        }else{
            MessageLog.e(TAG,"updateBatch Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.UPDATEBATCH,table,updateBatchTime);
        return ret;
    }
    public boolean updateBatch(String table, List<ContentValues> valuesList,List<String> whereClauseList){
        try{
            return updateBatchInner(table, valuesList, whereClauseList);
        }catch (SQLiteException e){
            commitFail(e,"updateBatch",table,valuesList,whereClauseList);
            throw e;
        }
    }

    private Cursor rawQueryInner(String sql,String []selectionArgs) {
        mDb = this.getDb();
        if(mDb != null) {
            // Unlike the other reads, a raw query commits no performance stat. The returned cursor
            // must be closed by the caller.
            return mDb.rawQuery(sql, selectionArgs);
        }else{
            MessageLog.e(TAG,"rawQuery Exception DB Null");
        }
        return null;
    }
    public Cursor rawQuery(String sql,String []selectionArgs){
        try{
            return rawQueryInner(sql, selectionArgs);
        }catch (SQLiteException e){
            commitFail(e,"rawQuery",sql,selectionArgs);
            throw e;
        }

    }
}
