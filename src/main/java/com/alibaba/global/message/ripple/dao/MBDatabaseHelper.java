/*
 * Opens the message box database, named "messageBox_" plus the identifier at schema version 1,
 * creating every greenDAO table on first open. On a version change it hands the schema work to
 * DBUpgradeHelper, times it and reports the duration.
 */
package com.alibaba.global.message.ripple.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.global.message.ripple.domain.DaoMaster;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.ripple.db.utils.DBUpgradeHelper;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class MBDatabaseHelper extends DatabaseOpenHelper {

  public String TAG = "MBDatabaseHelper";

  public MBDatabaseHelper(Context context, String identifier) {
    super(context, "messageBox_" + identifier, null, 1);
    this.identifier = identifier;
    MessageLog.d(TAG, "MBDatabaseHelper init");
  }

  public String identifier;

  @Override
  public void onCreate(SQLiteDatabase db) {
    MessageLog.d(TAG, "Creating tables for schema version 1");
    //创建所有的表
    DaoMaster.createAllTables(new StandardDatabase(db), false);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    MessageLog.d(TAG, "onUpgrade  oldVersion: " + oldVersion + " newVersion: " + newVersion);
    long startTime = System.nanoTime();
    DBUpgradeHelper.tableUpgradeAuto(db);
    long endTime = System.nanoTime();
    // Converts nanoseconds to milliseconds by integer division, so 2,500,000 ns is reported as 2.
    long timeConsume = (endTime - startTime) / (1000 * 1000L);
    MessageLog.d(TAG, "onUpgrade timeConsume: " + timeConsume);
    MsgMonitor.commitCount("mb", "amp_db_upgrade_time", timeConsume + "", 1.0);
  }

  private void dropAllTable(SQLiteDatabase db) {
  }

  /**
   * Goes through onCreate, so it creates the tables the same way as a fresh database.
   */
  private void createAllTable(SQLiteDatabase db) {
    onCreate(db);
  }
}
