/*
 * Callback contract for an SQLite database's lifecycle: creation, a version change that may ask
 * for recreation, a drop between versions, and a hook that receives greenDAO sessions keyed by
 * string.
 */
package com.taobao.message.ripple.listener;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

public interface RippleDatabaseChangeListener {

    public void onCreate(SQLiteDatabase db);

    public void onChange(SQLiteDatabase db, int oldVersion, int newVersion, boolean recreate);

    public void onDrop(SQLiteDatabase db, int oldVersion, int newVersion);

    void daoSessionPlugin(Map<String, AbstractDaoSession> daoSessionMap, SQLiteDatabase db);

}
