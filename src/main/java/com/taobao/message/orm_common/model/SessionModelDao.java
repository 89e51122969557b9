/*
 * A greenDAO data-access object that maps SessionModel to the SQLite table "session". Properties
 * lists 18 columns by ordinal, and createTable creates them in the same order. bindValues writes
 * an entity to statement parameters ordinal+1, and readEntity reads cursor columns offset+ordinal,
 * so these four places must stay in one order. The four map fields go through separate MapConvert
 * instances, which turn each map into text on write and back into a map on read. After an insert,
 * updateKeyAfterInsert stores the generated row id in the entity, and hasKey and getKey use it
 * from then on.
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
 * DAO for table "session".
 */
public class SessionModelDao extends AbstractDao<SessionModel, Long> {

    /**
     * Used as the table name in every statement this DAO builds, so it must match the quoted name
     * in createTable and dropTable.
     */
    public static final String TABLENAME = "session";

    /**
     * Properties of entity SessionModel, referencing its column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Id is the primary key and maps to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property EntityId = new Property(4, String.class, "entityId", false, "ENTITY_ID");
        /**
         * Declared as String.class even though the field is a Map, because the column holds the
         * text produced by sessionDataConverter.
         */
        public final static Property SessionData = new Property(5, String.class, "sessionData", false, "SESSION_DATA");
        public final static Property MergeTag = new Property(6, String.class, "mergeTag", false, "MERGE_TAG");
        public final static Property Ext = new Property(7, String.class, "ext", false, "EXT");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(9, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(10, long.class, "serverTime", false, "SERVER_TIME");
        public final static Property TargetAccountId = new Property(11, String.class, "targetAccountId", false, "TARGET_ACCOUNT_ID");
        public final static Property TargetAccountType = new Property(12, int.class, "targetAccountType", false, "TARGET_ACCOUNT_TYPE");
        public final static Property Target = new Property(13, String.class, "target", false, "TARGET");
        public final static Property LocalData = new Property(14, String.class, "localData", false, "LOCAL_DATA");
        /**
         * Boxed Long because SORT_TIME is nullable, unlike the primitive time columns.
         */
        public final static Property SortTime = new Property(15, Long.class, "sortTime", false, "SORT_TIME");
        public final static Property SessionTag = new Property(16, String.class, "sessionTag", false, "SESSION_TAG");
        public final static Property SessionExt = new Property(17, String.class, "sessionExt", false, "SESSION_EXT");
    }

    /**
     * One converter per map column, each used both in bindValues and in readEntity for its own
     * field.
     */
    public final MapConvert sessionDataConverter = new MapConvert();
    public final MapConvert extConverter = new MapConvert();
    public final MapConvert targetConverter = new MapConvert();
    public final MapConvert localDataConverter = new MapConvert();

    public SessionModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also takes the owning DaoSession.
     */
    public SessionModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both the table and its indexes are created only if they are
        // absent, so calling this again is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns match the values that bindValues binds unconditionally. The other
        // columns are nullable and are left unbound when the field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"session\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT NOT NULL ," + // 1: sessionId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"ENTITY_ID\" TEXT NOT NULL ," + // 4: entityId
                "\"SESSION_DATA\" TEXT," + // 5: sessionData
                "\"MERGE_TAG\" TEXT," + // 6: mergeTag
                "\"EXT\" TEXT," + // 7: ext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 9: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 10: serverTime
                "\"TARGET_ACCOUNT_ID\" TEXT," + // 11: targetAccountId
                "\"TARGET_ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 12: targetAccountType
                "\"TARGET\" TEXT," + // 13: target
                "\"LOCAL_DATA\" TEXT," + // 14: localData
                "\"SORT_TIME\" INTEGER," + // 15: sortTime
                "\"SESSION_TAG\" TEXT," + // 16: sessionTag
                "\"SESSION_EXT\" TEXT);"); // 17: sessionExt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "session_session_id_idx"
                + " ON \"session\"" +
                " (\"SESSION_ID\" ASC);");
        // A second row with the same SESSION_ID violates this index. A plain INSERT then fails
        // with a constraint error, while INSERT OR REPLACE replaces the existing row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_session"
                + " ON \"session\"" +
                " (\"SESSION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table along with both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"session\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SessionModel entity) {
        // Clears the previous entity's values first, so slots skipped for null fields are bound as
        // NULL and do not keep stale data when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so AUTOINCREMENT assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 and 5 are bound unconditionally, so sessionId and entityId must be non-null; the
        // model defaults both to "".
        stmt.bindString(2, entity.getSessionId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindString(5, entity.getEntityId());
 
        Map sessionData = entity.getSessionData();
        if (sessionData != null) {
            // The map is stored as text in SESSION_DATA; a null map leaves the column NULL.
            stmt.bindString(6, sessionDataConverter.convertToDatabaseValue(sessionData));
        }
 
        String mergeTag = entity.getMergeTag();
        if (mergeTag != null) {
            stmt.bindString(7, mergeTag);
        }
 
        Map ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(8, extConverter.convertToDatabaseValue(ext));
        }
        // The primitive times always have a value; an unset time is stored as 0.
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getModifyTime());
        stmt.bindLong(11, entity.getServerTime());
 
        String targetAccountId = entity.getTargetAccountId();
        if (targetAccountId != null) {
            stmt.bindString(12, targetAccountId);
        }
        stmt.bindLong(13, entity.getTargetAccountType());
 
        Map target = entity.getTarget();
        if (target != null) {
            stmt.bindString(14, targetConverter.convertToDatabaseValue(target));
        }
 
        Map localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(15, localDataConverter.convertToDatabaseValue(localData));
        }
 
        Long sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindLong(16, sortTime);
        }
 
        String sessionTag = entity.getSessionTag();
        if (sessionTag != null) {
            stmt.bindString(17, sessionTag);
        }
 
        String sessionExt = entity.getSessionExt();
        if (sessionExt != null) {
            stmt.bindString(18, sessionExt);
        }
    }

    /**
     * Same binding order as the DatabaseStatement version; any change to columns must be made in
     * both methods. Android's SQLiteStatement.bindString rejects null, which is another reason
     * sessionId and entityId must not be null.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SessionModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSessionId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindString(5, entity.getEntityId());
 
        Map sessionData = entity.getSessionData();
        if (sessionData != null) {
            stmt.bindString(6, sessionDataConverter.convertToDatabaseValue(sessionData));
        }
 
        String mergeTag = entity.getMergeTag();
        if (mergeTag != null) {
            stmt.bindString(7, mergeTag);
        }
 
        Map ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(8, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getModifyTime());
        stmt.bindLong(11, entity.getServerTime());
 
        String targetAccountId = entity.getTargetAccountId();
        if (targetAccountId != null) {
            stmt.bindString(12, targetAccountId);
        }
        stmt.bindLong(13, entity.getTargetAccountType());
 
        Map target = entity.getTarget();
        if (target != null) {
            stmt.bindString(14, targetConverter.convertToDatabaseValue(target));
        }
 
        Map localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(15, localDataConverter.convertToDatabaseValue(localData));
        }
 
        Long sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindLong(16, sortTime);
        }
 
        String sessionTag = entity.getSessionTag();
        if (sessionTag != null) {
            stmt.bindString(17, sessionTag);
        }
 
        String sessionExt = entity.getSessionExt();
        if (sessionExt != null) {
            stmt.bindString(18, sessionExt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0 (_id). A NULL value reads as a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SessionModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain select. The NOT
        // NULL columns (1-4, 8-10, 12) are read without null checks. Nullable ones become null,
        // and the map columns go back through their converters.
        SessionModel entity = new SessionModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // sessionId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // status
            cursor.getString(offset + 4), // entityId
            cursor.isNull(offset + 5) ? null : sessionDataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // sessionData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mergeTag
            cursor.isNull(offset + 7) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 7)), // ext
            cursor.getLong(offset + 8), // createTime
            cursor.getLong(offset + 9), // modifyTime
            cursor.getLong(offset + 10), // serverTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetAccountId
            cursor.getInt(offset + 12), // targetAccountType
            cursor.isNull(offset + 13) ? null : targetConverter.convertToEntityProperty(cursor.getString(offset + 13)), // target
            cursor.isNull(offset + 14) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 14)), // localData
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // sortTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sessionTag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // sessionExt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionModel entity, int offset) {
        // Refills an existing instance in the same column order. account, doData, fromTaskId and
        // any cached sessionCode are left as they were, so a cached code can disagree with the
        // newly read sessionId.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setEntityId(cursor.getString(offset + 4));
        entity.setSessionData(cursor.isNull(offset + 5) ? null : sessionDataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setMergeTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExt(cursor.isNull(offset + 7) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setModifyTime(cursor.getLong(offset + 9));
        entity.setServerTime(cursor.getLong(offset + 10));
        entity.setTargetAccountId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTargetAccountType(cursor.getInt(offset + 12));
        entity.setTarget(cursor.isNull(offset + 13) ? null : targetConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setLocalData(cursor.isNull(offset + 14) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setSortTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSessionTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSessionExt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SessionModel entity, long rowId) {
        // rowId is the id SQLite generated for the inserted row. Copying it into the entity lets
        // later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SessionModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows this DAO to update existing rows, not only insert and delete.
        return true;
    }
    
	@Override
	public boolean hasKey(SessionModel entity) {
		// A null id means the entity has no row key yet. Unlike getKey, this dereferences the
		// entity, so the entity must not be null.
		return entity.getId() != null;
	}
	
}
