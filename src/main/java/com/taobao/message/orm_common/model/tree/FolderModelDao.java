/*
 * Maps FolderModel objects to rows of the SQLite "folder" table through greenDAO's AbstractDao,
 * keyed by the Long id. createTable and dropTable manage the schema, bindValues writes an entity
 * into a statement, and readKey and readEntity rebuild keys and entities from a cursor. Statements
 * bind at Properties ordinal plus one and cursors read at offset plus ordinal. Each map field is
 * stored as TEXT through its own MapConvert, and updateKeyAfterInsert writes the generated row id
 * back into the entity.
 */
package com.taobao.message.orm_common.model.tree;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.orm_common.convert.MapConvert;
import com.taobao.message.orm_common.model.DaoSession;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "folder".
*/
public class FolderModelDao extends AbstractDao<FolderModel, Long> {

    public static final String TABLENAME = "folder";

    /**
     * Properties of entity FolderModel and their column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column order in createTable and the offsets used in
         * readEntity; id maps to the _id primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FolderId = new Property(1, String.class, "folderId", false, "FOLDER_ID");
        public final static Property ViewType = new Property(2, int.class, "viewType", false, "VIEW_TYPE");
        public final static Property ViewData = new Property(3, String.class, "viewData", false, "VIEW_DATA");
        public final static Property LocalData = new Property(4, String.class, "localData", false, "LOCAL_DATA");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(6, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(7, long.class, "serverTime", false, "SERVER_TIME");
    }

    /**
     * One converter per map column; each turns a Map into a String for storage and back when
     * reading.
     */
    public final MapConvert viewDataConverter = new MapConvert();
    public final MapConvert localDataConverter = new MapConvert();


    public FolderModelDao(DaoConfig config) {
        super(config);
    }
    
    public FolderModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so calling with true on an
        // existing schema changes nothing, while false fails if any of them exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"folder\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLDER_ID\" TEXT NOT NULL ," + // 1: folderId
                "\"VIEW_TYPE\" INTEGER NOT NULL ," + // 2: viewType
                "\"VIEW_DATA\" TEXT," + // 3: viewData
                "\"LOCAL_DATA\" TEXT," + // 4: localData
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 6: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL );"; // 7: serverTime
        db.execSQL(sql);
        sql = "CREATE INDEX " + constraint + "folder_folder_id_idx ON \"folder\" (\"FOLDER_ID\" ASC);";
        db.execSQL(sql);
        // The unique index makes a second row with the same FOLDER_ID fail on insert.
        sql = "CREATE UNIQUE INDEX " + constraint + "uq_folder ON \"folder\" (\"FOLDER_ID\" ASC);";
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"folder\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FolderModel entity) {
        // Clearing first leaves every skipped slot unbound, which SQLite stores as NULL; without
        // it, a value bound for an earlier entity could remain.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are the Properties ordinal plus one; folderId is ordinal 1, bound at 2.
        stmt.bindString(2, entity.getFolderId());
        stmt.bindLong(3, entity.getViewType());
 
        Map<String,String> viewData = entity.getViewData();
        // A null map leaves the column unbound and stored as NULL, which readEntity turns back
        // into null.
        if (viewData != null) {
            stmt.bindString(4, viewDataConverter.convertToDatabaseValue(viewData));
        }
 
        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(5, localDataConverter.convertToDatabaseValue(localData));
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getModifyTime());
        stmt.bindLong(8, entity.getServerTime());
    }

    /**
     * Same binding as the DatabaseStatement version, for a plain SQLiteStatement; the two must be
     * kept in step when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FolderModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException for a null value, so an
        // entity with a null folderId cannot be saved.
        stmt.bindString(2, entity.getFolderId());
        stmt.bindLong(3, entity.getViewType());
 
        Map<String,String> viewData = entity.getViewData();
        if (viewData != null) {
            stmt.bindString(4, viewDataConverter.convertToDatabaseValue(viewData));
        }
 
        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(5, localDataConverter.convertToDatabaseValue(localData));
        }
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getModifyTime());
        stmt.bindLong(8, entity.getServerTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FolderModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3, _id is read from
        // column 3 and folderId from column 4.
        FolderModel entity = new FolderModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // folderId
            cursor.getInt(offset + 2), // viewType
            cursor.isNull(offset + 3) ? null : viewDataConverter.convertToEntityProperty(cursor.getString(offset + 3)), // viewData
            cursor.isNull(offset + 4) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 4)), // localData
            cursor.getLong(offset + 5), // createTime
            cursor.getLong(offset + 6), // modifyTime
            cursor.getLong(offset + 7) // serverTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FolderModel entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderId(cursor.getString(offset + 1));
        entity.setViewType(cursor.getInt(offset + 2));
        entity.setViewData(cursor.isNull(offset + 3) ? null : viewDataConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setLocalData(cursor.isNull(offset + 4) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setModifyTime(cursor.getLong(offset + 6));
        entity.setServerTime(cursor.getLong(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(FolderModel entity, long rowId) {
        // rowId is the SQLite row id from the insert; because _id is an INTEGER PRIMARY KEY, it
        // equals the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FolderModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FolderModel entity) {
        // Unlike getKey, this reads the entity without a null check, so it needs a non-null
        // entity; a null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
