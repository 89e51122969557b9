package com.alibaba.global.message.ripple.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.global.message.ripple.domain.DaoMaster;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class MBDBUpgradeHelper {
  public static final String TAG = "MBDBUpgradeHelper";
  /**
   * Maps table name to DAO class; stays null until tableUpgradeAuto assigns it, and upgradeTable
   * aborts with a failure report while it is null.
   */
  public static HashMap<String, Class<? extends AbstractDao<?, ?>>> tableDaoClassMap;

  /**
   * If a DAO's table name cannot be read, it is keyed under the empty string, and a later DAO with
   * the same name replaces an earlier one.
   */
  public static HashMap<String, Class<? extends AbstractDao<?, ?>>> getTableNameDaoClassMap(SQLiteDatabase db) {
    ArrayList<Class<? extends AbstractDao<?, ?>>> daoClassList = getDaoClassList(db);
    HashMap<String, Class<? extends AbstractDao<?, ?>>> map = new HashMap();
    Iterator iterator = daoClassList.iterator();

    while(iterator.hasNext()) {
      Class<? extends AbstractDao<?, ?>> daoClass = (Class)iterator.next();
      String daoTableName = getEntityTableName(daoClass);
      map.put(daoTableName, daoClass);
    }

    return map;
  }

  /**
   * Building a DaoMaster is what registers every DAO class in the inherited config map. If the
   * reflective read fails, the error is printed and an empty list is returned, so no tables are
   * checked.
   */
  public static ArrayList<Class<? extends AbstractDao<?, ?>>> getDaoClassList(SQLiteDatabase db) {
    ArrayList<Class<? extends AbstractDao<?, ?>>> daoClassList = new ArrayList();
    DaoMaster daoMaster = new DaoMaster(db);
    Class daoMasterClass = DaoMaster.class;
    Class superDaoMasterClass = daoMasterClass.getSuperclass();
    Object map = null;

    try {
      // the dao classes are the keys of the generated master's config map
      Field field = superDaoMasterClass.getDeclaredField("daoConfigMap");
      field.setAccessible(true);
      map = (Map)field.get(daoMaster);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    if (map != null) {
      daoClassList.addAll(((Map)map).keySet());
    }

    return daoClassList;
  }

  public static HashMap<String, List<String>> getDBAllTableColumns(SQLiteDatabase db) {
    HashMap<String, List<String>> dbAllTablesColumns = new HashMap();
    List<String> tables = getDBTables(db);
    Iterator iterator = tables.iterator();

    while(iterator.hasNext()) {
      String tableName = (String)iterator.next();
      List<String> columns = getDBTableColumns(db, tableName);
      dbAllTablesColumns.put(tableName, columns);
    }

    return dbAllTablesColumns;
  }

  public static HashMap<String, List<String>> getEntityAllColumns(SQLiteDatabase db, HashMap<String, Class<? extends AbstractDao<?, ?>>> tableDaoClassMap) {
    HashMap<String, List<String>> result = new HashMap();
    Iterator iterator = tableDaoClassMap.entrySet().iterator();

    while(iterator.hasNext()) {
      Entry<String, Class<? extends AbstractDao<?, ?>>> entry = (Entry)iterator.next();
      String daoTableName = entry.getKey();
      List<String> columns = getEntityColumns((Class)entry.getValue());
      result.put(daoTableName, columns);
    }

    return result;
  }

  /**
   * Keeps entity order and drops columns found only in the database. For example, entity [_id,
   * name, time] and database [_id, name, old] give [_id, name].
   */
  public static List<String> getCommonColumns(List<String> entityColumns, List<String> dbColumns) {
    List<String> result = new ArrayList();
    Iterator iterator = entityColumns.iterator();

    while(iterator.hasNext()) {
      String column = (String)iterator.next();
      if (dbColumns.contains(column)) {
        result.add(column);
      }
    }

    return result;
  }

  /**
   * Returns false for a null database, an empty name or an empty cursor; the cursor is closed on
   * every path that opened one.
   */
  public static boolean isTableExists(SQLiteDatabase db, String tableName) {
    if (db != null && !TextUtils.isEmpty(tableName)) {
      Cursor cursor = null;

      try {
        String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?";
        cursor = db.rawQuery(sql, new String[]{tableName});
        if (cursor != null && cursor.moveToFirst()) {
          int count = cursor.getInt(0);

          boolean exists;
          if (count > 0) {
            exists = true;
            return exists;
          } else {
            exists = false;
            return exists;
          }
        } else {
          boolean exists = false;
          return exists;
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }

      }
    } else {
      return false;
    }
  }

  /**
   * List equality is order-sensitive, so [a, b] against [b, a] counts as modified, as does any
   * added or removed column.
   */
  public static boolean isColumnModified(List<String> entityColumns, List<String> dbColumns) {
    List<String> entityColumnsCopy = new ArrayList(entityColumns);
    List<String> dbColumnsCopy = new ArrayList(dbColumns);
    return !entityColumnsCopy.equals(dbColumnsCopy);
  }

  /**
   * Calls the DAO's static createTable with ifNotExists set to true, so an existing table is left
   * in place. Reflection errors, including a wrapped SQL error, are printed and turned into false
   * rather than thrown.
   */
  public static boolean reflectCreateTable(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
    try {
      Method method = daoClass.getDeclaredMethod("createTable", Database.class, Boolean.TYPE);
      method.invoke((Object)null, new StandardDatabase(db), Boolean.TRUE);
      return true;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Each Property is placed at the slot given by its ordinal, so the returned array, and hence the
   * column order, follows the ordinals. For example, three properties with ordinals 2, 0 and 1 end
   * up at indices 0, 1 and 2 in ordinal order. Ordinals are expected to cover 0 to n-1 once each,
   * and a repeated ordinal throws DaoException.
   */
  public static Property[] reflectProperties(Class<? extends AbstractDao<?, ?>> daoClass) throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
    Class cls = Class.forName(daoClass.getName() + "$Properties");
    Field[] fields = cls.getDeclaredFields();
    ArrayList<Property> properties = new ArrayList();
    Field[] fieldArray = fields;
    int length = fields.length;

    for(int index = 0; index < length; ++index) {
      Field field = fieldArray[index];
      // public static fields only
      if ((field.getModifiers() & 9) == 9) {
        Object object = field.get((Object)null);
        if (object instanceof Property) {
          properties.add((Property)object);
        }
      }
    }

    Property[] propertyArray = new Property[properties.size()];
    Iterator iterator = properties.iterator();

    while(iterator.hasNext()) {
      Property property = (Property)iterator.next();
      int ordinal = property.ordinal;
      if (propertyArray[ordinal] != null) {
        throw new DaoException("Duplicate property ordinals");
      }

      propertyArray[ordinal] = property;
    }

    return propertyArray;
  }

  /**
   * Lists every table in sqlite_master, including tables with no DAO. tableUpgradeAuto only walks
   * entity tables, so those extra tables are ignored.
   */
  public static List<String> getDBTables(SQLiteDatabase db) {
    List<String> result = new ArrayList();
    String sql = "select name from sqlite_master where type = 'table';";
    Cursor cursor = null;

    try {
      cursor = db.rawQuery(sql, null);
      if (cursor == null || !cursor.moveToFirst()) {
        return result;
      }

      do {
        result.add(cursor.getString(0));
      } while(cursor.moveToNext());
    } finally {
      if (cursor != null) {
        cursor.close();
      }

    }

    return result;
  }

  /**
   * In the table_info result, column 1 is the column name. An unknown table yields no rows, so the
   * list comes back empty.
   */
  public static List<String> getDBTableColumns(SQLiteDatabase db, String tableName) {
    List<String> result = new ArrayList();
    String sql = "PRAGMA table_info(" + tableName + ")";
    Cursor cursor = null;

    try {
      cursor = db.rawQuery(sql, null);
      if (cursor == null || !cursor.moveToFirst()) {
        return result;
      }

      do {
        result.add(cursor.getString(1));
      } while(cursor.moveToNext());
    } finally {
      if (cursor != null) {
        cursor.close();
      }

    }

    return result;
  }

  public static String getDropTableStatements(String tableName) {
    return "DROP TABLE IF EXISTS " + tableName;
  }

  /**
   * Returns the empty string when the field cannot be read.
   */
  public static String getEntityTableName(Class<? extends AbstractDao<?, ?>> daoClass) {
    try {
      Field field = daoClass.getField("TABLENAME");
      return (String)field.get((Object)null);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }

    return "";
  }

  /**
   * Returns null when the Properties class or its fields cannot be read.
   */
  public static List<String> getEntityColumns(Class<? extends AbstractDao<?, ?>> daoClass) {
    try {
      Property[] properties = reflectProperties(daoClass);
      List<String> entityColumns = new ArrayList();

      for(int index = 0; index < properties.length; ++index) {
        entityColumns.add(properties[index].columnName);
      }

      return entityColumns;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * The rename, create, copy and drop all happen inside the transaction. On any exception the
   * failure is reported and the transaction ends without being marked successful, so SQLite rolls
   * the table back to its old form. For example, for table T, T_temp is dropped, then T is renamed
   * to T_temp, T is created from the DAO, the common columns are copied and T_temp is dropped.
   */
  public static void upgradeTable(SQLiteDatabase db, String tableName, List<String> entityColumns, List<String> dbColumns) {
    db.beginTransaction();
    try {
      List<String> commonColumns = getCommonColumns(entityColumns, dbColumns);
      if (commonColumns == null || commonColumns.size() < 1) {
        throw new Exception("commonColumns null");
      }
      if (null == tableDaoClassMap) {
        throw new Exception("tableDaoClassMap null");
      }
      Class<? extends AbstractDao<?, ?>> daoClass = tableDaoClassMap.get(tableName);
      String tmpTableName = tableName + "_temp";
      // Clears a temp table left from an earlier run so the rename below does not clash with it.
      db.execSQL("DROP TABLE IF EXISTS " + tmpTableName + ";");

      db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tmpTableName);
      boolean result = reflectCreateTable(db, daoClass);
      if (!result) {
        throw new Exception("reflectCreateTable failed");
      }
      String commonColumnsString = TextUtils.join(",", commonColumns);
      insertToNewTable(db, commonColumnsString, tableName, tmpTableName);
      result = reflectCreateTable(db, daoClass);
      if (!result) {
        throw new Exception("reflectCreateTable failed");
      }
      MsgMonitor.commitSuccess("mb", "amp_db_upgrade");
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      MsgMonitor.commitFail("mb", "amp_db_upgrade", "12", e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The database columns are read once, before the first pass. Tables created in that pass are
   * therefore absent from dbAllColumns and are skipped by the second pass, which rebuilds only
   * tables that already existed with a different column list.
   */
  public static void tableUpgradeAuto(SQLiteDatabase db) {
    tableDaoClassMap = getTableNameDaoClassMap(db);
    HashMap<String, List<String>> entityAllColumns = getEntityAllColumns(db, tableDaoClassMap);
    HashMap<String, List<String>> dbAllColumns = getDBAllTableColumns(db);
    Iterator iterator = entityAllColumns.keySet().iterator();

    String tableName;
    while(iterator.hasNext()) {
      tableName = (String)iterator.next();
      if (!dbAllColumns.containsKey(tableName)) {
        MessageLog.d(TAG, "reflectCreateTable: " + tableName);
        reflectCreateTable(db, tableDaoClassMap.get(tableName));
      }
    }

    iterator = entityAllColumns.keySet().iterator();

    while(iterator.hasNext()) {
      tableName = (String)iterator.next();
      if (dbAllColumns.containsKey(tableName)) {
        List<String> entityColumns = entityAllColumns.get(tableName);
        List<String> dbColumns = dbAllColumns.get(tableName);
        if (isColumnModified(entityColumns, dbColumns)) {
          MessageLog.d(TAG, "upgradeTable: " + tableName + " entityColumns: " + entityColumns.toString() + " dbColumns: " + dbColumns.toString());
          upgradeTable(db, tableName, entityColumns, dbColumns);
        }
      }
    }

  }

  /**
   * Does nothing for a null database or empty SQL; an SQLException from execSQL reaches the
   * caller.
   */
  public static void dbExecSQL(SQLiteDatabase db, String execSql) throws SQLException {
    if (db != null && !TextUtils.isEmpty(execSql)) {
      db.execSQL(execSql);
    }
  }

  /**
   * With columns "_id,name", this runs "INSERT OR REPLACE INTO T (_id,name)  SELECT _id,name FROM
   * T_temp" and then drops T_temp. OR REPLACE means a copied row that clashes on a unique key
   * replaces the row already there.
   */
  public static void insertToNewTable(SQLiteDatabase db, String entityColumns, String tableName, String tmpTableName) throws Exception {
    StringBuilder insertBuilder = new StringBuilder();
    insertBuilder.append("INSERT OR REPLACE INTO ");
    insertBuilder.append(tableName);
    insertBuilder.append(" ");
    insertBuilder.append("(");
    insertBuilder.append(entityColumns);
    insertBuilder.append(")");
    insertBuilder.append(" ");
    insertBuilder.append(" SELECT ");
    insertBuilder.append(entityColumns);
    insertBuilder.append(" FROM ");
    insertBuilder.append(tmpTableName);
    db.execSQL(insertBuilder.toString());
    String dropSql = getDropTableStatements(tmpTableName);
    db.execSQL(dropSql);
  }

  public static void dropTable(SQLiteDatabase db, String tableName) {
    String dropTableStatements = getDropTableStatements(tableName);
    dbExecSQL(db, dropTableStatements);
  }
}
