/*
 * Reads and writes setting rows with plain SQL through the DatabaseManager for the identifier
 * given at construction. Every access goes through db(), which creates the table once per wrapper
 * as soon as the database is open. values() maps a model to columns. where() and addWhere() turn
 * the model's keys into an AND-joined filter with bound arguments, which query uses and which
 * update uses when the model has no id. Errors during store access are logged and reported as
 * false or as a partial list rather than thrown.
 */
package com.taobao.message.ripple.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ConfigModel;
import com.taobao.message.ripple.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Store access for server settings, in the "config" table of the chat store (created on first
 * use). A setting is found by setting type, type, sub type, country, version and update version.
 */
public class ConfigDaoWrapper {
    public static final String TAG = "ConfigDaoWrapper";
    public static final String TABLE = "config";
    public String mIdentifier;
    /**
     * The flag is volatile so that a thread which sees it set skips the CREATE statement. If two
     * threads both run the statement at first, IF NOT EXISTS keeps the second one harmless.
     */
    public volatile boolean tableReady;

    public ConfigDaoWrapper(String identifier) {
        mIdentifier = identifier;
    }

    public DatabaseManager db() {
        DatabaseManager manager = DatabaseManager.getInstance(mIdentifier);
        // While the database is not open, no table is made and the flag stays false, so the next
        // call tries again. The manager is returned either way.
        if (!tableReady && manager.getDb() != null) {
            manager.getDb().execSQL("CREATE TABLE IF NOT EXISTS \"config\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "\"SETTING_TYPE\" TEXT,\"TYPE\" TEXT,\"SUB_TYPE\" TEXT,\"VERSION\" INTEGER NOT NULL,"
                    + "\"UPDATE_VERSION\" INTEGER NOT NULL,\"CONTENT\" TEXT,\"CACHE_TIME\" INTEGER NOT NULL,\"COUNTRY\" TEXT)");
            tableReady = true;
        }
        return manager;
    }

    public static ContentValues values(ConfigModel model) {
        ContentValues values = new ContentValues();
        values.put("SETTING_TYPE", model.getSettingType());
        values.put("TYPE", model.getType());
        values.put("SUB_TYPE", model.getSubType());
        values.put("VERSION", model.getVersion());
        values.put("UPDATE_VERSION", model.getUpdateVersion());
        values.put("CONTENT", model.getContent());
        values.put("CACHE_TIME", model.getCacheTime());
        values.put("COUNTRY", model.getCountry());
        return values;
    }

    public static String where(ConfigModel model, List<String> args) {
        StringBuilder sb = new StringBuilder();
        addWhere(sb, args, "SETTING_TYPE", model.getSettingType());
        addWhere(sb, args, "TYPE", model.getType());
        addWhere(sb, args, "SUB_TYPE", model.getSubType());
        addWhere(sb, args, "COUNTRY", model.getCountry());
        // String.valueOf never yields empty text, so VERSION and UPDATE_VERSION are always part of
        // the filter, even at 0. Only the four text keys can drop out.
        addWhere(sb, args, "VERSION", String.valueOf(model.getVersion()));
        addWhere(sb, args, "UPDATE_VERSION", String.valueOf(model.getUpdateVersion()));
        return sb.toString();
    }

    public static void addWhere(StringBuilder sb, List<String> args, String column, String value) {
        // A null or empty value adds neither a condition nor an argument, which keeps the
        // placeholders and args in the same order. For example, setting type "a", empty type and
        // sub type "b" start the filter as "SETTING_TYPE"=? AND "SUB_TYPE"=? with args a, b.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append('"').append(column).append("\"=?");
        args.add(value);
    }

    public boolean add(ConfigModel model, CallContext callContext) {
        if (model == null) {
            return false;
        }
        try {
            long id = db().insert(TABLE, null, values(model));
            // insert returns -1 when it fails, so the id is written back to the model only for a
            // row that was really inserted.
            if (id >= 0) {
                model.setId(id);
            }
            return id >= 0;
        } catch (Exception e) {
            MessageLog.e(TAG, "add exception", e);
            return false;
        }
    }

    public List<ConfigModel> query(ConfigModel model, int limit, CallContext callContext) {
        List<ConfigModel> result = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // A null model leaves where null and args empty, so every row is read. For any other
        // model, where is never empty because the version columns are always added.
        String where = model == null ? null : where(model, args);
        Cursor cursor = null;
        try {
            // Rows are ordered newest first by _id, so under a limit the most recent matches are
            // the ones returned.
            cursor = db().query(TABLE, null, TextUtils.isEmpty(where) ? null : where,
                    args.toArray(new String[0]), null, null, "_id DESC");
            // The limit is applied while reading the cursor, not in SQL. A limit of 0 or less
            // reads every row, and a limit of 2 stops after two items.
            while (cursor != null && cursor.moveToNext() && (limit <= 0 || result.size() < limit)) {
                ConfigModel item = new ConfigModel();
                item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                item.setSettingType(cursor.getString(cursor.getColumnIndex("SETTING_TYPE")));
                item.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
                item.setSubType(cursor.getString(cursor.getColumnIndex("SUB_TYPE")));
                item.setVersion(cursor.getInt(cursor.getColumnIndex("VERSION")));
                item.setUpdateVersion(cursor.getInt(cursor.getColumnIndex("UPDATE_VERSION")));
                item.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                item.setCacheTime(cursor.getLong(cursor.getColumnIndex("CACHE_TIME")));
                item.setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
                result.add(item);
            }
        } catch (Exception e) {
            MessageLog.e(TAG, "query exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Writes the changed properties of the model to the row with its id, or, without an id, to the
     * rows matching its keys.
     */
    public boolean update(ConfigModel model, CallContext callContext) {
        if (model == null) {
            return false;
        }
        // Each key of this map is turned into a column name: an underscore goes between a
        // lower-case letter and the upper-case letter after it, and the result is upper-cased. For
        // example, updateVersion becomes UPDATE_VERSION and cacheTime becomes CACHE_TIME. Keys
        // that match no column are skipped.
        Map<String, Object> changed = model.getStoreSenseableMap();
        ContentValues values = new ContentValues();
        if (changed != null && !changed.isEmpty()) {
            ContentValues all = values(model);
            for (String key : changed.keySet()) {
                String column = key.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(java.util.Locale.US);
                if (all.containsKey(column)) {
                    // Values are copied as text, so numeric columns are written in their string
                    // form.
                    values.put(column, all.getAsString(column));
                }
            }
        } else {
            // When the map is null or empty, every column is written.
            values = values(model);
        }
        try {
            // An id takes priority over the keys. The result is true only when at least one row
            // changed.
            if (model.getId() != null) {
                return db().update(TABLE, values, "_id=?", new String[]{String.valueOf(model.getId())}) > 0;
            }
            List<String> args = new ArrayList<>();
            String where = where(model, args);
            return db().update(TABLE, values, where, args.toArray(new String[0])) > 0;
        } catch (Exception e) {
            MessageLog.e(TAG, "update exception", e);
            return false;
        }
    }
}
