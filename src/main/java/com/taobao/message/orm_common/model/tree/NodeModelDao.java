/*
 * greenDAO mapping between NodeModel and the SQLite table "node". createTable builds the table and
 * its three indexes. bindValues copies an entity into a prepared statement, and the readEntity
 * methods rebuild one from a cursor row. Column order is shared by four places: Property ordinals,
 * the CREATE TABLE list, bind index (ordinal + 1) and cursor offset (offset + ordinal), so all
 * four must change together. The key is the _id column held in NodeModel.id, and the ext map
 * passes through extConverter in both directions.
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
 * DAO for table "node".
 */
public class NodeModelDao extends AbstractDao<NodeModel, Long> {

    public static final String TABLENAME = "node";

    /**
     * Properties of entity NodeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at index n + 1; Id is the primary key,
         * mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeId = new Property(1, String.class, "nodeId", false, "NODE_ID");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property IsVirtual = new Property(5, boolean.class, "isVirtual", false, "IS_VIRTUAL");
        public final static Property SyncMode = new Property(6, int.class, "syncMode", false, "SYNC_MODE");
        public final static Property SortType = new Property(7, int.class, "sortType", false, "SORT_TYPE");
        public final static Property Data = new Property(8, String.class, "data", false, "DATA");
        public final static Property ChildSortType = new Property(9, int.class, "childSortType", false, "CHILD_SORT_TYPE");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Tag = new Property(11, String.class, "tag", false, "TAG");
        public final static Property DataId = new Property(12, String.class, "dataId", false, "DATA_ID");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(14, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(15, long.class, "serverTime", false, "SERVER_TIME");
        /**
         * Declared as String because the map is stored as text produced by extConverter.
         */
        public final static Property Ext = new Property(16, String.class, "ext", false, "EXT");
        /**
         * Boolean class rather than boolean, matching the nullable NEED_INIT column.
         */
        public final static Property NeedInit = new Property(17, Boolean.class, "needInit", false, "NEED_INIT");
        public final static Property NoMeans = new Property(18, String.class, "noMeans", false, "NO_MEANS");
    }

    /**
     * One converter instance serves both bindValues and readEntity, so a stored EXT value must
     * convert back through the same converter.
     */
    public final MapConvert extConverter = new MapConvert();

    /**
     * Both constructors only pass through to AbstractDao; the second also gives it the DaoSession.
     */
    public NodeModelDao(DaoConfig config) {
        super(config);
    }

    public NodeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the prefix goes on the table and all three indexes, so a repeat call on an
        // existing schema does nothing; with false, a repeat call fails in execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns match the fields bound unconditionally in bindValues, and the nullable
        // ones (VERSION, DATA, TAG, EXT, NEED_INIT, NO_MEANS) match fields bound only when
        // non-null; AUTOINCREMENT supplies _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"node\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE_ID\" TEXT NOT NULL ," + // 1: nodeId
                "\"PARENT_ID\" TEXT NOT NULL ," + // 2: parentId
                "\"VERSION\" TEXT," + // 3: version
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"IS_VIRTUAL\" INTEGER NOT NULL ," + // 5: isVirtual
                "\"SYNC_MODE\" INTEGER NOT NULL ," + // 6: syncMode
                "\"SORT_TYPE\" INTEGER NOT NULL ," + // 7: sortType
                "\"DATA\" TEXT," + // 8: data
                "\"CHILD_SORT_TYPE\" INTEGER NOT NULL ," + // 9: childSortType
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"TAG\" TEXT," + // 11: tag
                "\"DATA_ID\" TEXT NOT NULL ," + // 12: dataId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 14: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 15: serverTime
                "\"EXT\" TEXT," + // 16: ext
                "\"NEED_INIT\" INTEGER," + // 17: needInit
                "\"NO_MEANS\" TEXT);"); // 18: noMeans
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "node_node_id_idx ON \"node\"" +
                " (\"NODE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "node_version_idx ON \"node\"" +
                " (\"VERSION\" ASC);");
        // A second row with the same NODE_ID and VERSION makes the insert fail; SQLite treats
        // NULLs as distinct in unique indexes, so rows with a null VERSION never clash with each
        // other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_node ON \"node\"" +
                " (\"NODE_ID\" ASC,\"VERSION\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its indexes, so they need no separate statements.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"node\"";
        db.execSQL(sql);
    }

    /**
     * SQL parameters are 1-based, so each value goes to its Property ordinal + 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, NodeModel entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves those slots
        // NULL; without it, a reused statement would keep the previous entity's values there.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so the insert gets a fresh AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // nodeId, parentId and dataId are bound without a null check and fill NOT NULL columns, so
        // they must be non-null when saving.
        stmt.bindString(2, entity.getNodeId());
        stmt.bindString(3, entity.getParentId());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getType());
        // Booleans are stored as 1 or 0, which readEntity turns back with a != 0 test.
        stmt.bindLong(6, entity.getIsVirtual() ? 1L: 0L);
        stmt.bindLong(7, entity.getSyncMode());
        stmt.bindLong(8, entity.getSortType());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(9, data);
        }
        stmt.bindLong(10, entity.getChildSortType());
        stmt.bindLong(11, entity.getStatus());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
        stmt.bindString(13, entity.getDataId());
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getModifyTime());
        stmt.bindLong(16, entity.getServerTime());
 
        // A null map leaves EXT NULL; otherwise the map is stored as the converter's text.
        Map<String, Object> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(17, extConverter.convertToDatabaseValue(ext));
        }
 
        // getNeedInit returns a primitive with null already mapped to false, so this value is
        // never null and slot 18 is always bound; a null needInit field is written as 0 and reads
        // back as false.
        Boolean needInit = entity.getNeedInit();
        if (needInit != null) {
            stmt.bindLong(18, needInit ? 1L: 0L);
        }
 
        String noMeans = entity.getNoMeans();
        if (noMeans != null) {
            stmt.bindString(19, noMeans);
        }
    }

    /**
     * Binds to Android's SQLiteStatement with the same slots as the method above; the two must
     * stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, NodeModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getNodeId());
        stmt.bindString(3, entity.getParentId());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIsVirtual() ? 1L: 0L);
        stmt.bindLong(7, entity.getSyncMode());
        stmt.bindLong(8, entity.getSortType());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(9, data);
        }
        stmt.bindLong(10, entity.getChildSortType());
        stmt.bindLong(11, entity.getStatus());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
        stmt.bindString(13, entity.getDataId());
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getModifyTime());
        stmt.bindLong(16, entity.getServerTime());
 
        Map<String, Object> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(17, extConverter.convertToDatabaseValue(ext));
        }
 
        Boolean needInit = entity.getNeedInit();
        if (needInit != null) {
            stmt.bindLong(18, needInit ? 1L: 0L);
        }
 
        String noMeans = entity.getNoMeans();
        if (noMeans != null) {
            stmt.bindString(19, noMeans);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the row offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NodeModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; NOT NULL columns are read
        // directly, while nullable ones check isNull first so they come back as null instead of a
        // converted or zero value.
        NodeModel entity = new NodeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // nodeId
            cursor.getString(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.getInt(offset + 4), // type
            cursor.getShort(offset + 5) != 0, // isVirtual
            cursor.getInt(offset + 6), // syncMode
            cursor.getInt(offset + 7), // sortType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // data
            cursor.getInt(offset + 9), // childSortType
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tag
            cursor.getString(offset + 12), // dataId
            cursor.getLong(offset + 13), // createTime
            cursor.getLong(offset + 14), // modifyTime
            cursor.getLong(offset + 15), // serverTime
            cursor.isNull(offset + 16) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 16)), // ext
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // needInit
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // noMeans
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeModel entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor path,
        // overwriting every field, null included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeId(cursor.getString(offset + 1));
        entity.setParentId(cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setIsVirtual(cursor.getShort(offset + 5) != 0);
        entity.setSyncMode(cursor.getInt(offset + 6));
        entity.setSortType(cursor.getInt(offset + 7));
        entity.setData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChildSortType(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDataId(cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setModifyTime(cursor.getLong(offset + 14));
        entity.setServerTime(cursor.getLong(offset + 15));
        entity.setExt(cursor.isNull(offset + 16) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        // The conditional has type Boolean, so setNeedInit(Boolean) is chosen and a NULL column
        // stores null.
        entity.setNeedInit(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setNoMeans(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NodeModel entity, long rowId) {
        // Copies the SQLite row id into the entity so that hasKey and later updates treat it as
        // stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NodeModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeModel entity) {
        // Unlike getKey there is no null check, so entity must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this entity may be updated by key.
        return true;
    }
    
}
