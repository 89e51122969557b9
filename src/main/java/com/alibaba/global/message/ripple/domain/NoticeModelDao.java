/*
 * Maps NoticeModel entities to rows of the SQLite table "notice" for greenDAO's AbstractDao.
 * Properties fixes each field's ordinal and column name, createTable builds the matching schema,
 * and readEntity and bindValues convert in both directions by those same ordinals, so all of them
 * must keep one column order. MSG_ID is NOT NULL and sits under a unique index, so each message id
 * can be stored only once. After an insert the generated row id is written back into the entity
 * through updateKeyAfterInsert, and from then on hasKey reports true.
 */
package com.alibaba.global.message.ripple.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "notice".
 */
public class NoticeModelDao extends AbstractDao<NoticeModel, Long> {

    /**
     * createTable and dropTable write the literal "notice" rather than using this constant, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "notice";

    /**
     * Properties of entity NoticeModel.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor offset in readEntity and one less than the bind index in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only column declared NOT NULL, which is why readEntity reads it without a null check
         * and bindValues binds it unconditionally.
         */
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property MsgType = new Property(2, String.class, "msgType", false, "MSG_TYPE");
        public final static Property ChannelId = new Property(3, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property GmtCreate = new Property(4, Long.class, "gmtCreate", false, "GMT_CREATE");
        /**
         * Unread and Status are Integer fields kept in INTEGER columns and bound through bindLong.
         */
        public final static Property Unread = new Property(5, Integer.class, "unread", false, "UNREAD");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property ActionProtocol = new Property(7, String.class, "actionProtocol", false, "ACTION_PROTOCOL");
        public final static Property Ext = new Property(8, String.class, "ext", false, "EXT");
        public final static Property LayoutData = new Property(9, String.class, "layoutData", false, "LAYOUT_DATA");
        public final static Property TemplateData = new Property(10, String.class, "templateData", false, "TEMPLATE_DATA");
    }


    public NoticeModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession to the base class along with the config.
     */
    public NoticeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so with ifNotExists true a
        // repeated call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order; _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite
        // generate the id whenever none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"notice\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT NOT NULL ," + // 1: msgId
                "\"MSG_TYPE\" TEXT," + // 2: msgType
                "\"CHANNEL_ID\" TEXT," + // 3: channelId
                "\"GMT_CREATE\" INTEGER," + // 4: gmtCreate
                "\"UNREAD\" INTEGER," + // 5: unread
                "\"STATUS\" INTEGER," + // 6: status
                "\"ACTION_PROTOCOL\" TEXT," + // 7: actionProtocol
                "\"EXT\" TEXT," + // 8: ext
                "\"LAYOUT_DATA\" TEXT," + // 9: layoutData
                "\"TEMPLATE_DATA\" TEXT);"); // 10: templateData
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "notice_msg_id_idx ON \"notice\"" +
                " (\"MSG_ID\" ASC);");
        // A second insert with an MSG_ID already present fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_notice ON \"notice\"" +
                " (\"MSG_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notice\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NoticeModel entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NoticeModel entity) {
        // Requires a non-null entity; true once an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows by key.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NoticeModel readEntity(Cursor cursor, int offset) {
        // Column n of the entity is read at offset + n; the isNull checks keep SQL NULL as Java
        // null, because Cursor.getLong and getInt return 0 for NULL.
        NoticeModel entity = new NoticeModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelId
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // gmtCreate
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unread
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actionProtocol
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ext
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // layoutData
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // templateData
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoticeModel entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets and null
        // handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getString(offset + 1));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGmtCreate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUnread(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setActionProtocol(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLayoutData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplateData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NoticeModel entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowid returned by the insert is the id itself.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, NoticeModel entity) {
        // The statement is reused for many entities; skipped null fields stay unbound (NULL) only
        // because earlier bindings are cleared here first.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based: msgId has ordinal 1, so it goes to index 2.
        stmt.bindString(2, entity.getMsgId());


        // Optional fields are bound only when non-null; otherwise the cleared parameter inserts
        // NULL.
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(3, msgType);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }

        Long gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindLong(5, gmtCreate);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            // Integer values are widened to long, since bindLong is the integer binding method.
            stmt.bindLong(6, unread.intValue());
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status.intValue());
        }

        String actionProtocol = entity.getActionProtocol();
        if (actionProtocol != null) {
            stmt.bindString(8, actionProtocol);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }

        String layoutData = entity.getLayoutData();
        if (layoutData != null) {
            stmt.bindString(10, layoutData);
        }

        String templateData = entity.getTemplateData();
        if (templateData != null) {
            stmt.bindString(11, templateData);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, NoticeModel entity) {
        // Same binding as the DatabaseStatement overload above, for the Android SQLiteStatement
        // type; both must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMsgId());

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(3, msgType);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(4, channelId);
        }

        Long gmtCreate = entity.getGmtCreate();
        if (gmtCreate != null) {
            stmt.bindLong(5, gmtCreate);
        }

        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(6, unread.intValue());
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status.intValue());
        }

        String actionProtocol = entity.getActionProtocol();
        if (actionProtocol != null) {
            stmt.bindString(8, actionProtocol);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }

        String layoutData = entity.getLayoutData();
        if (layoutData != null) {
            stmt.bindString(10, layoutData);
        }

        String templateData = entity.getTemplateData();
        if (templateData != null) {
            stmt.bindString(11, templateData);
        }
    }

}
