/*
 * Keeps one DbOpenHelper per database name and builds each one lazily, on the first read or write
 * request, from the config passed to init. Because helper reads the options fields, init must run
 * before the first getReadableDb or getWritableDb. A config set later does not reach helpers that
 * already exist.
 */
package app.orm.db.core;

import android.content.Context;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import app.db.DbConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The databases of a multi-database provider: one open helper per database name, all with the
 * version, callback and key of one config.
 */
public class DbManager {
    public final Context context;
    public DbConfig options;
    public final Map<String, DbOpenHelper> helpers = new HashMap<>();

    public DbManager(Context context) {
        this.context = context;
    }

    public void init(DbConfig options) {
        this.options = options;
    }

    public SQLiteDatabase getReadableDb(String dbName) {
        return helper(dbName).getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb(String dbName) {
        return helper(dbName).getWritableDatabase();
    }

    /**
     * Synchronized so that two threads asking for the same new name get one shared helper, not
     * two.
     */
    private synchronized DbOpenHelper helper(String dbName) {
        DbOpenHelper helper = helpers.get(dbName);
        if (helper == null) {
            helper = new DbOpenHelper(context, dbName, options.version);
            helper.setCallback(options.callback);
            // With no key, neither init method runs, so the helper keeps a null key and useCipher
            // false.
            if (options.key != null) {
                if (options.useCipher) {
                    helper.initCipher(context, options.key, options.traceEnabled);
                } else {
                    helper.initPlain(context, options.key, options.traceEnabled);
                }
            }
            helpers.put(dbName, helper);
        }
        return helper;
    }
}
