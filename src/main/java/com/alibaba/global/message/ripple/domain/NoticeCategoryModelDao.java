/*
 * Maps NoticeCategoryModel objects to rows of the noticeCategory SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. The Properties ordinals set one column order that every method
 * shares. readKey and both readEntity variants read cursor column offset plus ordinal, both
 * bindValues variants bind SQL parameter ordinal plus one, and createTable declares the columns in
 * the same order. After an insert, updateKeyAfterInsert writes the new row id back into the entity
 * so that getKey can return it later. createTable and dropTable create or remove the schema,
 * including two indexes on CHANNEL_ID.
 */
package com.alibaba.global.message.ripple.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoticeCategoryModelDao extends AbstractDao<NoticeCategoryModel, Long> {

    /**
     * The DDL in createTable and dropTable hard-codes the same name, so renaming the table means
     * changing this constant and both SQL strings.
     */
    public static final String TABLENAME = "noticeCategory";

    public NoticeCategoryModelDao(DaoConfig config) {
        super(config);
    }

    public NoticeCategoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Each Property gives an ordinal, a Java type, the entity field name, whether it is the
     * primary key, and the SQL column name; only Id is the primary key, and it maps to _id. The
     * ordinal is the column position, so Ext at 14 is read from cursor offset+14 and bound as
     * parameter 15.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeqNo = new Property(1, Integer.class, "seqNo", false, "SEQ_NO");
        public final static Property ChannelId = new Property(2, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ParentChannelId = new Property(3, String.class, "parentChannelId", false, "PARENT_CHANNEL_ID");
        public final static Property Childcount = new Property(4, Integer.class, "childcount", false, "CHILDCOUNT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property MsgType = new Property(8, String.class, "msgType", false, "MSG_TYPE");
        public final static Property RemindType = new Property(9, Integer.class, "remindType", false, "REMIND_TYPE");
        public final static Property NonReadNumber = new Property(10, Integer.class, "nonReadNumber", false, "NON_READ_NUMBER");
        public final static Property GmtRead = new Property(11, Long.class, "gmtRead", false, "GMT_READ");
        public final static Property UnreadClearStragy = new Property(12, Integer.class, "unreadClearStragy", false, "UNREAD_CLEAR_STRAGY");
        public final static Property Mode = new Property(13, Integer.class, "mode", false, "MODE");
        public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
    }


    /**
     * Receives the row id SQLite assigned on insert. Because _id is declared INTEGER PRIMARY KEY,
     * that row id is the key itself, so it is stored on the entity and also returned.
     */
    @Override
    public final Long updateKeyAfterInsert(NoticeCategoryModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, while hasKey below dereferences its argument and so needs a
     * non-null entity.
     */
    @Override
    public Long getKey(NoticeCategoryModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns false while id is null, which is the state until an id is set or
     * updateKeyAfterInsert fills it in.
     */
    @Override
    public boolean hasKey(NoticeCategoryModel entity) {
        return entity.getId() != null;
    }

    /**
     * The key is the first column of the row window, so it is read at offset+0; a SQL NULL gives a
     * null Long and getLong is not called.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new entity from the columns starting at offset. Every nullable column is checked
     * with isNull so that SQL NULL stays null in the boxed fields. channelId is read without a
     * check because its column is NOT NULL.
     */
    @Override
    public NoticeCategoryModel readEntity(Cursor cursor, int offset) {
        NoticeCategoryModel entity = new NoticeCategoryModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // seqNo
            cursor.getString(offset + 2), // channelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentChannelId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // childcount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msgType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // remindType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // nonReadNumber
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // gmtRead
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // unreadClearStragy
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // mode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // ext
        );
        return entity;
    }

    /**
     * Uses the same column mapping as the constructor-based readEntity but writes into an existing
     * instance. Every field is overwritten, so a field whose column is NULL is set back to null.
     */
    @Override
    public void readEntity(Cursor cursor, NoticeCategoryModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeqNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChannelId(cursor.getString(offset + 2));
        entity.setParentChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildcount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemindType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNonReadNumber(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGmtRead(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUnreadClearStragy(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setMode(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setExt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }
    /**
     * Binds entity fields to 1-based parameters numbered ordinal plus one. A null field is skipped
     * rather than bound, so its parameter stays NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, NoticeCategoryModel entity) {
        // Skipping nulls depends on this reset. Without it, a reused statement would keep the
        // previous entity's value in any parameter the current entity leaves null.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value; a set
        // id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer seqNo = entity.getSeqNo();
        if (seqNo != null) {
            stmt.bindLong(2, seqNo);
        }
        // Bound with no null check, which matches the NOT NULL CHANNEL_ID column, so channelId
        // must be set before the entity is stored.
        stmt.bindString(3, entity.getChannelId());

        String parentChannelId = entity.getParentChannelId();
        if (parentChannelId != null) {
            stmt.bindString(4, parentChannelId);
        }

        Integer childcount = entity.getChildcount();
        if (childcount != null) {
            stmt.bindLong(5, childcount);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(9, msgType);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(10, remindType);
        }

        Integer nonReadNumber = entity.getNonReadNumber();
        if (nonReadNumber != null) {
            stmt.bindLong(11, nonReadNumber);
        }

        Long gmtRead = entity.getGmtRead();
        if (gmtRead != null) {
            stmt.bindLong(12, gmtRead);
        }

        Integer unreadClearStragy = entity.getUnreadClearStragy();
        if (unreadClearStragy != null) {
            stmt.bindLong(13, unreadClearStragy);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(14, mode);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, ext);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, NoticeCategoryModel entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, with the same
        // clearBindings reason and parameter numbers. Both overloads must change together, or rows
        // would differ depending on which statement type is used.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer seqNo = entity.getSeqNo();
        if (seqNo != null) {
            stmt.bindLong(2, seqNo);
        }
        stmt.bindString(3, entity.getChannelId());

        String parentChannelId = entity.getParentChannelId();
        if (parentChannelId != null) {
            stmt.bindString(4, parentChannelId);
        }

        Integer childcount = entity.getChildcount();
        if (childcount != null) {
            stmt.bindLong(5, childcount);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(9, msgType);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(10, remindType);
        }

        Integer nonReadNumber = entity.getNonReadNumber();
        if (nonReadNumber != null) {
            stmt.bindLong(11, nonReadNumber);
        }

        Long gmtRead = entity.getGmtRead();
        if (gmtRead != null) {
            stmt.bindLong(12, gmtRead);
        }

        Integer unreadClearStragy = entity.getUnreadClearStragy();
        if (unreadClearStragy != null) {
            stmt.bindLong(13, unreadClearStragy);
        }

        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(14, mode);
        }

        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, ext);
        }
    }

    /**
     * Runs three statements in order: the table, then a plain index and a unique index, both on
     * CHANNEL_ID. With ifNotExists true, each statement gets IF NOT EXISTS and any object that
     * already exists is left as is. With false, an existing table or index makes execSQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"noticeCategory\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEQ_NO\" INTEGER," + // 1: seqNo
                "\"CHANNEL_ID\" TEXT NOT NULL ," + // 2: channelId
                "\"PARENT_CHANNEL_ID\" TEXT," + // 3: parentChannelId
                "\"CHILDCOUNT\" INTEGER," + // 4: childcount
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"ICON_URL\" TEXT," + // 7: iconUrl
                "\"MSG_TYPE\" TEXT," + // 8: msgType
                "\"REMIND_TYPE\" INTEGER," + // 9: remindType
                "\"NON_READ_NUMBER\" INTEGER," + // 10: nonReadNumber
                "\"GMT_READ\" INTEGER," + // 11: gmtRead
                "\"UNREAD_CLEAR_STRAGY\" INTEGER," + // 12: unreadClearStragy
                "\"MODE\" INTEGER," + // 13: mode
                "\"EXT\" TEXT);"); // 14: ext
        db.execSQL("CREATE INDEX " + constraint + "notice_category_id_idx ON \"noticeCategory\"" +
                " (\"CHANNEL_ID\" ASC);");
        // The unique index allows at most one row per channelId, so inserting a second row with
        // the same channelId fails with a constraint error. channelId therefore acts as a second,
        // natural key beside _id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_category ON \"noticeCategory\"" +
                " (\"CHANNEL_ID\" ASC);");
    }


    /**
     * SQLite drops a table's indexes along with it, so both CHANNEL_ID indexes go too. With
     * ifExists false, a missing table makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"noticeCategory\"";
        db.execSQL(sql);
    }
}
