/*
 * greenDAO mapping between AccountModel objects and the SQLite table account, keyed by a Long id.
 * createTable builds the table with its indexes, bindValues writes an entity's fields into an
 * insert or update statement by column position, and readEntity rebuilds or refills an entity from
 * a cursor row starting at a given offset. The ext map passes through MapConvert as JSON text in
 * both directions, and after an insert the generated row id is copied back into the entity.
 */
package com.taobao.message.orm_common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.orm_common.convert.MapConvert;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "account".
 */
public class AccountModelDao extends AbstractDao<AccountModel, Long> {

    public static final String TABLENAME = "account";
    /**
     * One converter per DAO, used for the ext column on every bind and read.
     */
    public final MapConvert extConverter;


    /**
     * Properties of entity AccountModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the column positions: the bind index is ordinal + 1 and the cursor
         * index is offset + ordinal, so adding or reordering a column means changing the table
         * SQL, the binds and the reads together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property AccountType = new Property(2, int.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property SubType = new Property(4, int.class, "subType", false, "SUB_TYPE");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        /**
         * Declared String, not Map, because the column holds the JSON text.
         */
        public final static Property Ext = new Property(6, String.class, "ext", false, "EXT");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(8, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(9, long.class, "serverTime", false, "SERVER_TIME");
    }

    public AccountModelDao(DaoConfig config) {
        super(config);
        extConverter = new MapConvert();
    }

    public AccountModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        extConverter = new MapConvert();
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the index statements, so with ifNotExists the whole call can run
        // again on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"account\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" TEXT NOT NULL ," + // 1: accountId
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 2: accountType
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 4: subType
                "\"DATA\" TEXT," + // 5: data
                "\"EXT\" TEXT," + // 6: ext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 8: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL );"); // 9: serverTime
        db.execSQL("CREATE INDEX " + constraint + "account_account_id_idx" +
                " ON \"account\" (\"ACCOUNT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "account_account_type_idx" +
                " ON \"account\" (\"ACCOUNT_TYPE\" ASC);");
        // No two rows may share the same accountId and accountType pair; a plain insert of a
        // second one fails on this index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_account ON \"account\"" +
                " (\"ACCOUNT_ID\" ASC,\"ACCOUNT_TYPE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AccountModel entity) {
        // The compiled statement is reused across entities, so earlier values are cleared first;
        // any parameter skipped below then binds as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, letting AUTOINCREMENT pick the next id.
            stmt.bindLong(1, id);
        }
        // accountId is bound without a null check, so it must be non-null.
        stmt.bindString(2, entity.getAccountId());
        stmt.bindLong(3, entity.getAccountType());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSubType());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }

        Map ext = entity.getExt();
        if (ext != null) {
            // A null ext leaves the column NULL; an empty map is still written as JSON text.
            stmt.bindString(7, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getModifyTime());
        stmt.bindLong(10, entity.getServerTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AccountModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAccountId());
        stmt.bindLong(3, entity.getAccountType());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSubType());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }

        Map ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(7, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getModifyTime());
        stmt.bindLong(10, entity.getServerTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the entity's column 0 is
        // at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AccountModel readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly and nullable ones are checked first; an ext column
        // holding an empty string still comes back as null through MapConvert.
        AccountModel entity = new AccountModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // accountId
                cursor.getInt(offset + 2), // accountType
                cursor.getInt(offset + 3), // type
                cursor.getInt(offset + 4), // subType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data
                cursor.isNull(offset + 6) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 6)), // ext
                cursor.getLong(offset + 7), // createTime
                cursor.getLong(offset + 8), // modifyTime
                cursor.getLong(offset + 9) // serverTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountModel entity, int offset) {
        // Overwrites every field of the given entity in place, with the same null rules as the
        // constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.getString(offset + 1));
        entity.setAccountType(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSubType(cursor.getInt(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExt(cursor.isNull(offset + 6) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setModifyTime(cursor.getLong(offset + 8));
        entity.setServerTime(cursor.getLong(offset + 9));
    }

    @Override
    public final Long updateKeyAfterInsert(AccountModel entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so this keeps
        // the entity in step with its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountModel entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
