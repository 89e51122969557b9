/*
 * Stores MixInboxModel objects in the SQLite table mixinbox through greenDAO. createTable builds
 * the table and two indexes on KEY, and bindValues writes an entity into statement parameters 1 to
 * 6. readEntity and readKey rebuild an entity from a cursor, and updateKeyAfterInsert copies the
 * generated _id back into it. The CREATE TABLE text, the Properties ordinals, the bind indexes and
 * the cursor offsets must keep the same column order.
 */
package com.taobao.message.orm_common.model;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "mixinbox".
*/
public class MixInboxModelDao extends AbstractDao<MixInboxModel, Long> {

    public static final String TABLENAME = "mixinbox";

    /**
     * Properties of entity MixInboxModel.
    */
    public static class Properties {
        /**
         * The ordinal is the zero-based column position. The bind index is ordinal plus one and
         * the cursor column is offset plus ordinal, so Data (ordinal 2) is bound at 3 and read at
         * offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(4, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(5, long.class, "serverTime", false, "SERVER_TIME");
    }


    public MixInboxModelDao(DaoConfig config) {
        super(config);
    }
    
    public MixInboxModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The table and both index statements share this prefix, so a repeat call with ifNotExists
        // true does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mixinbox\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL ," + // 1: key
                "\"DATA\" TEXT," + // 2: data
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 4: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL );"); // 5: serverTime
        db.execSQL("CREATE INDEX " + constraint + "mixinbox_key_idx ON \"mixinbox\"" +
                " (\"KEY\" ASC);");
        // The unique index keeps KEY distinct across rows: a plain insert whose key is already
        // present fails with a constraint error instead of adding a row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_mixinbox ON \"mixinbox\"" +
                " (\"KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mixinbox\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MixInboxModel entity) {
        // Resets all parameters to NULL, so a null id or null data is stored as NULL rather than
        // as a value left from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so AUTOINCREMENT assigns it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // key is bound with no check because its column is NOT NULL, so the entity's key must be
        // non-null when it is inserted. The model's empty-string default covers entities built
        // with the no-arg constructor.
        stmt.bindString(2, entity.getKey());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getModifyTime());
        stmt.bindLong(6, entity.getServerTime());
    }

    /**
     * Binds the same parameters as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; keep the two in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MixInboxModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getModifyTime());
        stmt.bindLong(6, entity.getServerTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MixInboxModel readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset, in constructor order. Only _id and DATA may be
        // NULL, and those become Java null.
        MixInboxModel entity = new MixInboxModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.getLong(offset + 3), // createTime
            cursor.getLong(offset + 4), // modifyTime
            cursor.getLong(offset + 5) // serverTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MixInboxModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // KEY is NOT NULL in the schema, so it is read without an isNull check.
        entity.setKey(cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setModifyTime(cursor.getLong(offset + 4));
        entity.setServerTime(cursor.getLong(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(MixInboxModel entity, long rowId) {
        // The SQLite row id equals _id for an INTEGER PRIMARY KEY table, so it becomes the
        // entity's id and the key greenDAO tracks.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MixInboxModel entity) {
        // Returns null for a null entity, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MixInboxModel entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
