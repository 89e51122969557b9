/*
 * Extends the sqlcrypto SQLiteOpenHelper for one database name and version, and forwards database
 * creation and version upgrades to a DbCallback. The callback has to be set before the database is
 * first opened, because that is when onCreate or onUpgrade runs. initCipher and initPlain only
 * store the key and the two flags in fields.
 */
package app.orm.db.core;

import android.content.Context;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

import app.db.DbCallback;

/**
 * Open helper of one steelorm database: creation and upgrade go to the config's callback.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    public DbCallback callback;
    public String key;
    public boolean useCipher;
    public boolean traceEnabled;

    public DbOpenHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    public void setCallback(DbCallback callback) {
        this.callback = callback;
    }

    /**
     * The database is opened with the given key.
     */
    public void initCipher(Context context, String key, boolean traceEnabled) {
        this.key = key;
        this.useCipher = true;
        this.traceEnabled = traceEnabled;
    }

    public void initPlain(Context context, String key, boolean traceEnabled) {
        this.key = key;
        this.useCipher = false;
        this.traceEnabled = traceEnabled;
    }

    /**
     * With no callback, this helper creates a new database without any tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (callback != null) {
            callback.onCreate(db);
        }
    }

    /**
     * Called when the stored version is lower than the version passed to the constructor. The old
     * and new numbers are passed on unchanged to the callback.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (callback != null) {
            callback.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
