/*
 * Maps NodeModel objects to rows of the "node" SQLite table and back, in greenDAO style. Each
 * Properties entry carries a column ordinal. bindValues writes a field to statement slot
 * ordinal+1, and readEntity reads it from cursor column offset+ordinal, so Properties, the CREATE
 * TABLE column list, both bindValues overloads and both readEntity overloads must all keep the
 * same column order. The ext map goes through the per-instance extConverter in both directions and
 * is stored as TEXT. The key is the auto-increment _id, which is written back into the entity
 * after an insert.
 */
package com.taobao.message.orm_common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.orm_common.convert.MapConvert;

import g.q.i.a.g.d_2;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "node".
*/
public class NodeModelDao extends AbstractEntityDao<NodeModel, Long> {

    /**
     * createTable and dropTable hard-code the quoted literal "node" rather than reading this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "node";

    static {
        d_2.a(-422289339);
    }

    /**
     * Properties of entity NodeModel.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        static {
            d_2.a(760856338);
        }

        /**
         * The first argument of each Property is its ordinal, the column's position. For example,
         * Status has ordinal 10, is read at cursor column offset+10 and is bound to statement slot
         * 11. Only Id passes true, marking it the primary key mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeId = new Property(1, String.class, "nodeId", false, "NODE_ID");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        /**
         * A primitive boolean is stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsVirtual = new Property(5, boolean.class, "isVirtual", false, "IS_VIRTUAL");
        public final static Property SyncMode = new Property(6, int.class, "syncMode", false, "SYNC_MODE");
        public final static Property SortType = new Property(7, int.class, "sortType", false, "SORT_TYPE");
        public final static Property Data = new Property(8, String.class, "data", false, "DATA");
        public final static Property ChildSortType = new Property(9, int.class, "childSortType", false, "CHILD_SORT_TYPE");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Tag = new Property(11, String.class, "tag", false, "TAG");
        public final static Property DataId = new Property(12, String.class, "dataId", false, "DATA_ID");
        /**
         * The three time fields are primitive longs in INTEGER NOT NULL columns, so they are
         * always bound and never read back as null.
         */
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(14, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(15, long.class, "serverTime", false, "SERVER_TIME");
        public final static Property Ext = new Property(16, String.class, "ext", false, "EXT");
        /**
         * Unlike IsVirtual, this uses boxed Boolean, so it has three states: null is stored as SQL
         * NULL, true as 1 and false as 0.
         */
        public final static Property NeedInit = new Property(17, Boolean.class, "needInit", false, "NEED_INIT");
        public final static Property NoMeans = new Property(18, String.class, "noMeans", false, "NO_MEANS");
    }

    /**
     * Converts the ext Map<String, Object> to its TEXT form in bindValues and back to a map in
     * readEntity, so both directions depend on this one converter agreeing with itself.
     */
    public final MapConvert extConverter = new MapConvert();


    public NodeModelDao(DaoConfig config) {
        super(config);
    }
    
    public NodeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SqlDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the text is spliced directly
        // before the table and index names. The same flag governs all four statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are the ones bindValues binds unconditionally. VERSION, DATA, TAG,
        // EXT, NEED_INIT and NO_MEANS are nullable and are bound only when the entity's value is
        // non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"node\" (" +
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
        db.execSQL("CREATE INDEX " + constraint + "node_node_id_idx" + " ON \"node\"" +
                " (\"NODE_ID\" ASC);");
        // This index and the node-id index above are plain ascending indexes for lookups.
        // Uniqueness comes only from uq_node below.
        db.execSQL("CREATE INDEX " + constraint + "node_version_idx" + " ON \"node\"" +
                " (\"VERSION\" ASC);");
        // The unique index rejects a second row with the same NODE_ID and VERSION. For example,
        // two rows with node "a" and version "1" conflict. Because SQLite treats NULLs as distinct
        // in unique indexes, two rows for "a" with a null VERSION are both allowed.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_node" + " ON \"node\"" +
                " (\"NODE_ID\" ASC,\"VERSION\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SqlDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"node\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, NodeModel entity) {
        // Clearing first matters when a statement is reused. Slots skipped below for null fields
        // would otherwise keep the previous entity's values; after clearing they bind as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT column
            // assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getNodeId());
        stmt.bindString(3, entity.getParentId());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getType());
        // The true/false value becomes 1L/0L, matching the != 0 test readEntity uses to read it
        // back.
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
            // The map is serialized to a single string. A null map leaves slot 17 as NULL, which
            // readEntity turns back into a null map.
            stmt.bindString(17, extConverter.convertToDatabaseValue(ext));
        }
 
        Boolean needInit = entity.getNeedInit();
        if (needInit != null) {
            // A null needInit is left unbound (SQL NULL) so that readEntity can restore null
            // rather than false.
            stmt.bindLong(18, needInit ? 1L: 0L);
        }
 
        String noMeans = entity.getNoMeans();
        if (noMeans != null) {
            stmt.bindString(19, noMeans);
        }
    }

    /**
     * This overload takes an Android SQLiteStatement but uses the same slot layout as the
     * DatabaseStatement version, so any column change must be made in both identically.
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
        // The key is column offset+0 (_id). It comes back as null when that column is NULL, for
        // example in a row that was never inserted.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NodeModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional, in ordinal order. offset is the index of this
        // entity's first column in the cursor, so with offset 5, nodeId comes from column 6 and
        // noMeans from column 23.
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
        // The in-place variant overwrites every field of an existing entity, id included, using
        // the same null rules as the constructor-based readEntity above.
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
        entity.setNeedInit(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setNoMeans(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NodeModel entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which in SQLite aliases the row id, so the row id
        // returned by the insert is the entity's key.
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

    /** @inheritdoc */
    @Override
    public boolean hasKey(NodeModel entity) {
        // Unlike getKey, this calls getId() without checking, so the entity must not be null. A
        // false result means the row has not been inserted yet or its id was never set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows stored NodeModel rows to be updated through this DAO.
        return true;
    }
    
}
