package com.taobao.message.ripple.db.utils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.DaoMaster;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Desc:  生成表结构演变的SQL
 */
public class DBUpgradeHelper {

    public static final String TAG = "DBUpgradeHelper";
    /**
     * Maps table names to DAO classes; set by tableUpgradeAuto and read by upgradeTable, and null
     * until the first auto upgrade runs.
     */
    public static HashMap<String, Class<? extends AbstractDao<?, ?>>> tableDaoClassMap;

    /**
     * Silently skips a null database and null or empty SQL; SQLite errors from execSQL still
     * propagate to the caller.
     */
    public static void dbExecSQL(SQLiteDatabase db, String sql) throws SQLException {
        if (db != null && !TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }


    public static void dropTable(SQLiteDatabase db, String tableName) {
        String sql = getDropTableStatements(tableName);
        dbExecSQL(db, sql);
    }

    /**
     * Keeps entity order and only the columns also found in the database; for example, entity
     * [_id,a,b] against db [_id,b,c] gives [_id,b], the columns that can be copied during a
     * rebuild.
     */
    public static List<String> getCommonColumns(List<String> entityColumns, List<String> dbColumns) {
        List<String> commonColumns = new ArrayList<>();
        for (String column : entityColumns) {
            if (dbColumns.contains(column)) {
                commonColumns.add(column);
            }
        }
        return commonColumns;
    }

    public static HashMap<String, List<String>> getDBAllTableColumns(SQLiteDatabase db) {
        HashMap<String, List<String>> allTableColumns = new HashMap<>();
        for (String table : getDBTables(db)) {
            allTableColumns.put(table, getDBTableColumns(db, table));
        }
        return allTableColumns;
    }

    /**
     * Column 1 of each table_info row is the column name, returned in declared order; a table that
     * does not exist yields an empty list.
     */
    public static List<String> getDBTableColumns(SQLiteDatabase db, String tableName) {
        List<String> dbColumnList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    dbColumnList.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbColumnList;
    }

    /**
     * Returns every table in sqlite_master, including ones with no entity; tableUpgradeAuto
     * iterates entity tables, so those extra tables are never touched.
     */
    public static List<String> getDBTables(SQLiteDatabase db) {
        List<String> dbTables = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select name from sqlite_master where type = 'table';", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    dbTables.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbTables;
    }

    /**
     * A DaoMaster is built over db so that its constructor registers the DAO classes. Their
     * classes are the keys of the daoConfigMap field declared on its superclass. If reflection
     * fails, the list is empty and no table is created or upgraded.
     */
    public static ArrayList<Class<? extends AbstractDao<?, ?>>> getDaoClassList(SQLiteDatabase db) {
        ArrayList<Class<? extends AbstractDao<?, ?>>> daoClassList = new ArrayList<>();
        DaoMaster daoMaster = new DaoMaster(db);
        Class<DaoMaster> clazz = DaoMaster.class;
        Class<? super DaoMaster> superClass = clazz.getSuperclass();
        Map<Class<? extends AbstractDao<?, ?>>, ?> daoConfigMap = null;
        try {
            Field daoConfigMapField = superClass.getDeclaredField("daoConfigMap");
            daoConfigMapField.setAccessible(true);
            daoConfigMap = (Map<Class<? extends AbstractDao<?, ?>>, ?>) daoConfigMapField.get(daoMaster);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (daoConfigMap != null) {
            Set<Class<? extends AbstractDao<?, ?>>> keySet = daoConfigMap.keySet();
            daoClassList.addAll(keySet);
        }

        return daoClassList;
    }

    public static String getDropTableStatements(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * Maps each table name to its entity's columns, in property ordinal order.
     */
    public static HashMap<String, List<String>> getEntityAllColumns(SQLiteDatabase db, HashMap<String, Class<? extends AbstractDao<?, ?>>> daoClassMap) {
        HashMap<String, List<String>> allEntityColumns = new HashMap<>();
        for (HashMap.Entry<String, Class<? extends AbstractDao<?, ?>>> entry : daoClassMap.entrySet()) {
            List<String> entityColumns = getEntityColumns(entry.getValue());
            allEntityColumns.put(entry.getKey(), entityColumns);
        }
        return allEntityColumns;
    }

    /**
     * Columns come back in Property ordinal order; returns null when the nested Properties class
     * or its fields cannot be read.
     */
    public static List<String> getEntityColumns(Class<? extends AbstractDao<?, ?>> entityDaoCls) {
        try {
            Property[] propertys = reflectProperties(entityDaoCls);
            List<String> columns = new ArrayList<>();
            int count = propertys.length;
            for (int i = 0; i < count; i++) {
                Property property = propertys[i];
                columns.add(property.columnName);
            }
            return columns;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * TABLENAME is read as a static field with a null receiver; if it is missing or not
     * accessible, an empty name is returned.
     */
    public static String getEntityTableName(Class<? extends AbstractDao<?, ?>> entityDaoCls) {
        try {
            Field field = entityDaoCls.getField("TABLENAME");
            return (String) field.get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * If two DAOs resolve to the same table name, the one met later in the list replaces the
     * earlier.
     */
    public static HashMap<String, Class<? extends AbstractDao<?, ?>>> getTableNameDaoClassMap(SQLiteDatabase db) {
        ArrayList<Class<? extends AbstractDao<?, ?>>> list = getDaoClassList(db);
        HashMap<String, Class<? extends AbstractDao<?, ?>>> tableNameAndDaoClassMap = new HashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : list) {
            tableNameAndDaoClassMap.put(getEntityTableName(daoClass), daoClass);
        }
        return tableNameAndDaoClassMap;
    }

    /**
     * The same comma-joined column list is used on both sides, so every name must exist in both
     * tables. INSERT OR REPLACE lets a copied row overwrite one with the same key, and the old
     * table is dropped right after the copy.
     */
    public static void insertToNewTable(SQLiteDatabase db, String columns, String newTableName,
                                         String oldTableName) throws Exception {
        db.execSQL("INSERT OR REPLACE INTO " + newTableName + " (" + columns + ")  SELECT " + columns
                + " FROM " + oldTableName);
        db.execSQL("DROP TABLE IF EXISTS " + oldTableName);
    }

    /**
     * Comparison is order-sensitive: [a,b] against [b,a] counts as modified and triggers a full
     * rebuild, as does any added or removed column.
     */
    public static boolean isColumnModified(List<String> entityColumns, List<String> dbColumns) {
        List<String> e = new ArrayList<>(entityColumns);
        List<String> d = new ArrayList<>(dbColumns);
        return !e.equals(d);
    }

    /**
     * The name is bound as a query parameter; returns false for a null database, an empty name or
     * no matching table.
     */
    public static boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Calls the DAO's static createTable(Database, ifNotExists) with ifNotExists true on a
     * StandardDatabase wrapper; returns false instead of throwing when the method is missing or
     * the call fails.
     */
    public static boolean reflectCreateTable(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> entityDaoCls) {
        try {
            Method createTableMethod = entityDaoCls.getDeclaredMethod("createTable", Database.class,
                    boolean.class);
            createTableMethod.invoke(null, new StandardDatabase(db), true);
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
     * Fetches all properties from the daoClasses using reflection.
     */
    public static Property[] reflectProperties(Class<? extends AbstractDao<?, ?>> daoClass) throws
            ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
        String name = daoClass.getName();
        Class<?> propertiesClass = Class.forName(name + "$Properties");
        Field[] fields = propertiesClass.getDeclaredFields();
        List<Property> propertyList = new ArrayList<>();
        for (Field field : fields) {
            // Only fields that are both static and public are considered, and of those only
            // Property values are kept.
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.PUBLIC)) == (Modifier.STATIC | Modifier.PUBLIC)) {
                Object object = field.get(null);
                if (object instanceof Property) {
                    Property property = (Property) object;
                    propertyList.add(property);
                }
            }
        }

        // Each property is placed at its ordinal, so ordinals must run 0..n-1 without gaps or
        // repeats. A repeat throws DaoException, and an ordinal of n or more throws
        // ArrayIndexOutOfBoundsException.
        Property[] propertyArray = new Property[propertyList.size()];
        for (Property property : propertyList) {
            if (propertyArray[property.ordinal] != null) {
                throw new DaoException("Duplicate property ordinals");
            }
            propertyArray[property.ordinal] = property;
        }
        return propertyArray;
    }

    static public void tableUpgradeAuto(SQLiteDatabase db) {
        HashMap<String, List<String>> allEntityColumns;
        HashMap<String, List<String>> allDBColumns;
        // 获取每个表对应的实体类,以及实体包含的字段
        tableDaoClassMap = getTableNameDaoClassMap(db);
        // The map built above is kept in the static field because upgradeTable looks up each
        // table's DAO there.
        allEntityColumns = getEntityAllColumns(db, tableDaoClassMap);
        // 获取数据库中每个表的字段
        allDBColumns = getDBAllTableColumns(db);
        //创建新表
        for (String table : allEntityColumns.keySet()) {
            // Tables the database lacks are created from their DAO. A failed creation is only
            // printed, not reported.
            if (!allDBColumns.containsKey(table)) {
                MessageLog.d(TAG, "reflectCreateTable: " + table);
                reflectCreateTable(db, tableDaoClassMap.get(table));
            }
        }
        //更改表
        for (String table : allEntityColumns.keySet()) {
            // Only tables present when the columns were read are compared, so tables just created
            // by the first loop are skipped.
            if (allDBColumns.containsKey(table)) {
                List<String> entityColumns = allEntityColumns.get(table);
                List<String> dbColumns = allDBColumns.get(table);
                if (isColumnModified(entityColumns, dbColumns)) {
                    MessageLog.d(TAG, "upgradeTable: " + table + " entityColumns: " + entityColumns.toString() + " " +
                            "dbColumns: " + dbColumns.toString());
                    upgradeTable(db, table, entityColumns, dbColumns);
                }
            }
        }
    }

    /**
     * Returns nothing. Any failure is reported to the monitor and the transaction is rolled back,
     * leaving the table and its data as they were.
     */
    public static void upgradeTable(SQLiteDatabase db, String tableName, List<String> entityColumns, List<String>
            dbColumns) {
        // 1.把原来的表命名为临时表；2.创建新表；3.把临时表中的数据导入到新建的表中；4.删除临时表
        db.beginTransaction();
        try {
            // 获取公共字段名称
            List<String> commonColumns = getCommonColumns(entityColumns, dbColumns);
            // With no shared column there is nothing to copy, so the rebuild is aborted rather
            // than emptying the table.
            if (commonColumns == null || commonColumns.size() < 1) {
                throw new Exception("commonColumns null");
            }
            if (tableDaoClassMap == null) {
                throw new Exception("tableDaoClassMap null");
            }
            Class<? extends AbstractDao<?, ?>> entityDaoCls = tableDaoClassMap.get(tableName);
            // A temp table left by an earlier failed run is dropped first so that the rename
            // cannot collide with it.
            String tempDay = tableName + "_temp";
            //删除旧的临时表
            db.execSQL("DROP TABLE IF EXISTS " + tempDay + ";");
            // 重命名为临时表
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempDay);
            // 创建新的表
            if (!reflectCreateTable(db, entityDaoCls)) {
                throw new Exception("reflectCreateTable failed");
            }
            //把原来旧版本表的数据导入到新表中
            final String CR = ",";
            // For example, common columns [_id,name] give "_id,name", which is copied into the
            // same-named columns of the new table.
            String strColumns = TextUtils.join(CR, commonColumns);
            // Also drops the temp table, so after this step only the rebuilt table remains.
            insertToNewTable(db, strColumns, tableName, tempDay);
            if (!reflectCreateTable(db, entityDaoCls)) {
                throw new Exception("reflectCreateTable failed");
            }
            MsgMonitor.commitSuccess("im", "amp_db_upgrade");
            // Reached only after every step has succeeded; any earlier exception skips it.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            MsgMonitor.commitFail("im", "amp_db_upgrade", "12", e.getMessage());
        } finally {
            // Ending without setTransactionSuccessful undoes the rename, create and copy together.
            db.endTransaction();
        }
    }

}
