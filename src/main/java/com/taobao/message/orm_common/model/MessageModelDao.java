/*
 * Maps MessageModel objects to rows of the SQLite table message through greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into the statement's
 * 23 parameters, and the readEntity pair and readKey rebuild entities from a cursor. The CREATE
 * TABLE text, the Properties ordinals, the bind indexes and the cursor offsets all share one
 * column order, so a column must be added or moved in all four together. The body, ext and
 * localData fields are stored as text made by the converter instances held in this DAO, and the
 * same instance decodes what it encoded. The long primary key is assigned by SQLite on insert and
 * then copied back into the entity.
 */
package com.taobao.message.orm_common.model;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.orm_common.convert.MapConvert;
import com.taobao.message.orm_common.convert.MessageBodyConvert;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "message".
*/
public class MessageModelDao extends AbstractDao<MessageModel, Long> {

    /**
     * Table name as greenDAO knows it. createTable, dropTable and the index statements write the
     * name literally, so changing this constant alone does not rename the table.
     */
    public static final String TABLENAME = "message";
    /**
     * Turns a ChatMessageBody into BODY column text and back. bindValues and readEntity both use
     * this one instance, and only with non-null values, because a null body is stored and read as
     * SQL NULL.
     */
    public final MessageBodyConvert bodyConverter = new MessageBodyConvert();

    /**
     * Encodes the ext map for the EXT column. It is a separate MapConvert instance from
     * localDataConverter, though both handle Map<String,String>.
     */
    public final MapConvert extConverter = new MapConvert();

    /**
     * Encodes the localData map for LOCAL_DATA. Like extConverter it is skipped for null maps,
     * which stay NULL in the table.
     */
    public final MapConvert localDataConverter = new MapConvert();

    /**
     * Properties of entity MessageModel.
    */
    public static class Properties {
        /**
         * Each ordinal is the zero-based column position, so the bind index in bindValues is
         * ordinal plus one and the cursor column in readEntity is offset plus ordinal. For
         * example, Body has ordinal 13, is bound at 14 and is read at offset + 13. Id is the only
         * property flagged as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SenderAccountType = new Property(3, int.class, "senderAccountType", false, "SENDER_ACCOUNT_TYPE");
        public final static Property SenderId = new Property(4, String.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverAccountType = new Property(5, int.class, "receiverAccountType", false, "RECEIVER_ACCOUNT_TYPE");
        public final static Property ReceiverId = new Property(6, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property SendTime = new Property(7, long.class, "sendTime", false, "SEND_TIME");
        public final static Property ClientCode = new Property(8, String.class, "clientCode", false, "CLIENT_CODE");
        public final static Property ServerId = new Property(9, long.class, "serverId", false, "SERVER_ID");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Summary = new Property(11, String.class, "summary", false, "SUMMARY");
        public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
        public final static Property Body = new Property(13, String.class, "body", false, "BODY");
        public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
        public final static Property CreateTime = new Property(15, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(16, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(17, long.class, "serverTime", false, "SERVER_TIME");
        public final static Property TemplateType = new Property(18, int.class, "templateType", false, "TEMPLATE_TYPE");
        public final static Property CardType = new Property(19, int.class, "cardType", false, "CARD_TYPE");
        public final static Property Desc = new Property(20, String.class, "desc", false, "DESC");
        public final static Property LocalData = new Property(21, String.class, "localData", false, "LOCAL_DATA");
        /**
         * Boolean kept in an INTEGER column: bindValues writes 1 or 0, and readEntity treats any
         * nonzero value as true.
         */
        public final static Property GenerateFromLocal = new Property(22, boolean.class, "generateFromLocal", false, "GENERATE_FROM_LOCAL");
    }


    public MessageModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the DaoSession and passes it on to AbstractDao together with the
     * config.
     */
    public MessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes. A repeat call with
        // ifNotExists true leaves an existing schema untouched, while with false SQLite reports an
        // error once the table or an index already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are the ones bindValues binds without a check. The nullable TEXT
        // columns are the ones bindValues may leave unbound, and readEntity runs isNull only on
        // those and on _id.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" TEXT NOT NULL ," + // 1: messageId
                "\"SESSION_ID\" TEXT NOT NULL ," + // 2: sessionId
                "\"SENDER_ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 3: senderAccountType
                "\"SENDER_ID\" TEXT," + // 4: senderId
                "\"RECEIVER_ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 5: receiverAccountType
                "\"RECEIVER_ID\" TEXT," + // 6: receiverId
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 7: sendTime
                "\"CLIENT_CODE\" TEXT NOT NULL ," + // 8: clientCode
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 9: serverId
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"SUMMARY\" TEXT," + // 11: summary
                "\"TYPE\" INTEGER NOT NULL ," + // 12: type
                "\"BODY\" TEXT," + // 13: body
                "\"EXT\" TEXT," + // 14: ext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 15: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 16: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 17: serverTime
                "\"TEMPLATE_TYPE\" INTEGER NOT NULL ," + // 18: templateType
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 19: cardType
                "\"DESC\" TEXT," + // 20: desc
                "\"LOCAL_DATA\" TEXT," + // 21: localData
                "\"GENERATE_FROM_LOCAL\" INTEGER NOT NULL );"); // 22: generateFromLocal
        // Three single-column ascending indexes, on MESSAGE_ID, SESSION_ID and SEND_TIME. None is
        // unique, so the schema does not reject repeated message ids.
        db.execSQL("CREATE INDEX " + constraint + "msg_message_id_idx ON \"message\"" +
                " (\"MESSAGE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "msg_session_id_idx ON \"message\"" +
                " (\"SESSION_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "msg_send_time_idx ON \"message\"" +
                " (\"SEND_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageModel entity) {
        // clearBindings resets every parameter to NULL, so a nullable field skipped below is
        // written as NULL rather than keeping a value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite's AUTOINCREMENT choose the next
        // _id; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // messageId, sessionId and clientCode are bound with no null check because their columns
        // are NOT NULL, so the entity must carry non-null values for them before insert.
        stmt.bindString(2, entity.getMessageId());
        stmt.bindString(3, entity.getSessionId());
        stmt.bindLong(4, entity.getSenderAccountType());
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }
        stmt.bindLong(6, entity.getReceiverAccountType());
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(7, receiverId);
        }
        stmt.bindLong(8, entity.getSendTime());
        stmt.bindString(9, entity.getClientCode());
        stmt.bindLong(10, entity.getServerId());
        stmt.bindLong(11, entity.getStatus());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(12, summary);
        }
        stmt.bindLong(13, entity.getType());
 
        ChatMessageBody body = entity.getBody();
        if (body != null) {
            // The body is serialized only when present. The converter's text is what BODY stores
            // and what readEntity later hands back to the same converter.
            stmt.bindString(14, bodyConverter.convertToDatabaseValue(body));
        }
 
        Map<String,String> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getModifyTime());
        stmt.bindLong(18, entity.getServerTime());
        stmt.bindLong(19, entity.getTemplateType());
        stmt.bindLong(20, entity.getCardType());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(21, desc);
        }
 
        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(22, localDataConverter.convertToDatabaseValue(localData));
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(23, entity.getGenerateFromLocal() ? 1L: 0L);
    }

    /**
     * Binds the same parameters in the same order as the DatabaseStatement overload, but for a raw
     * Android SQLiteStatement; a change to one must be mirrored in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MessageModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getMessageId());
        stmt.bindString(3, entity.getSessionId());
        stmt.bindLong(4, entity.getSenderAccountType());
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }
        stmt.bindLong(6, entity.getReceiverAccountType());
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(7, receiverId);
        }
        stmt.bindLong(8, entity.getSendTime());
        stmt.bindString(9, entity.getClientCode());
        stmt.bindLong(10, entity.getServerId());
        stmt.bindLong(11, entity.getStatus());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(12, summary);
        }
        stmt.bindLong(13, entity.getType());
 
        ChatMessageBody body = entity.getBody();
        if (body != null) {
            stmt.bindString(14, bodyConverter.convertToDatabaseValue(body));
        }
 
        Map<String,String> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getModifyTime());
        stmt.bindLong(18, entity.getServerTime());
        stmt.bindLong(19, entity.getTemplateType());
        stmt.bindLong(20, entity.getCardType());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(21, desc);
        }
 
        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(22, localDataConverter.convertToDatabaseValue(localData));
        }
        stmt.bindLong(23, entity.getGenerateFromLocal() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so a NULL there yields a null key
        // instead of calling getLong on a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageModel readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity within the cursor row, so a row that carries
        // other columns ahead of these still maps correctly. Each argument is read at offset plus
        // its Properties ordinal, in constructor order. Nullable columns are checked with isNull
        // so they become Java null, and converted columns are decoded only when they are not NULL.
        MessageModel entity = new MessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // messageId
            cursor.getString(offset + 2), // sessionId
            cursor.getInt(offset + 3), // senderAccountType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // senderId
            cursor.getInt(offset + 5), // receiverAccountType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiverId
            cursor.getLong(offset + 7), // sendTime
            cursor.getString(offset + 8), // clientCode
            cursor.getLong(offset + 9), // serverId
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // summary
            cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : bodyConverter.convertToEntityProperty(cursor.getString(offset + 13)), // body
            cursor.isNull(offset + 14) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 14)), // ext
            cursor.getLong(offset + 15), // createTime
            cursor.getLong(offset + 16), // modifyTime
            cursor.getLong(offset + 17), // serverTime
            cursor.getInt(offset + 18), // templateType
            cursor.getInt(offset + 19), // cardType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // desc
            cursor.isNull(offset + 21) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 21)), // localData
            cursor.getShort(offset + 22) != 0 // generateFromLocal
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageModel entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // readEntity, so the two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.getString(offset + 1));
        entity.setSessionId(cursor.getString(offset + 2));
        entity.setSenderAccountType(cursor.getInt(offset + 3));
        entity.setSenderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiverAccountType(cursor.getInt(offset + 5));
        entity.setReceiverId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendTime(cursor.getLong(offset + 7));
        entity.setClientCode(cursor.getString(offset + 8));
        entity.setServerId(cursor.getLong(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setSummary(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.getInt(offset + 12));
        entity.setBody(cursor.isNull(offset + 13) ? null : bodyConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setExt(cursor.isNull(offset + 14) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setCreateTime(cursor.getLong(offset + 15));
        entity.setModifyTime(cursor.getLong(offset + 16));
        entity.setServerTime(cursor.getLong(offset + 17));
        entity.setTemplateType(cursor.getInt(offset + 18));
        entity.setCardType(cursor.getInt(offset + 19));
        entity.setDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalData(cursor.isNull(offset + 21) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        // getShort != 0 reads the 1 or 0 written by bindValues back as true or false.
        entity.setGenerateFromLocal(cursor.getShort(offset + 22) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(MessageModel entity, long rowId) {
        // After an insert, greenDAO passes in the SQLite row id, which equals _id because _id is
        // an INTEGER PRIMARY KEY, and it is stored as the entity's key. For example, an entity
        // inserted with a null id, into a table whose highest _id ever used is 41, comes back with
        // id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageModel entity) {
        // Returns null for a null entity instead of failing, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageModel entity) {
        // An entity has a key only when its id is non-null; a null entity throws
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
