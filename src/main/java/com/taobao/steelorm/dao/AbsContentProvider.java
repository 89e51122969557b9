/*
 * Routes content-provider query, insert, update, delete and batch calls to one SQLite database,
 * choosing the action by matching the uri path against codes registered under the authority taken
 * from getDaoOptions(). onCreate builds a DbOpenHelper from that config and optionally initialises
 * it with a key. A query on a reset/<tag> uri swaps in a helper built from getDaoOptions(tag) and
 * parks the old one in mLastOpenHelper to be closed. Every operation is synchronized on the
 * provider, first retries closing any parked helper, then works on the current one. Errors are
 * logged and turned into null, -1 or an empty array instead of being thrown.
 */
package com.taobao.steelorm.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

import app.db.DbConfig;
import app.orm.db.core.DbOpenHelper;
import app.util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract base {@link android.content.ContentProvider} class that
 * encapsulates the database initialization. One database is open at a time;
 * a "reset" uri switches to the database described by
 * {@link #getDaoOptions(String)}.
 */
public abstract class AbsContentProvider extends ContentProvider {

    /**
     * @see DbConfig#isValid()
     */
    public abstract DbConfig getDaoOptions();

    /**
     * @param dbTag
     * @see #getDaoOptions()
     */
    public abstract DbConfig getDaoOptions(String dbTag);

    /**
     * Prepare to heat database.
     */
    public void preHeat() {

    }

    /**
     * table
     */
    public static final int URI_CODE_DB_TABLE  = 0x0001;
    /**
     * sql
     */
    public static final int URI_CODE_DB_SQL    = 0x0002;
    /**
     * replace
     */
    public static final int URI_PATH_DB_REPLACE = 0x0003;
    /**
     * cache
     */
    public static final int URI_CODE_CACHE     = 0x0004;
    /**
     * reset db
     */
    public static final int URI_CODE_RESET_DB  = 0x0005;

    public static final UriMatcher sUriMatcher = new UriMatcher(
                                                    UriMatcher.NO_MATCH);

    /**
     * Holds the helper replaced by resetDatabase until its close succeeds; null means nothing is
     * waiting to be closed.
     */
    public DbOpenHelper          mLastOpenHelper = null;

    /**
     * <code>ContentProvider</code> class name used for logging
     */
    public static final String TAG = "AbsContentProvider";

    /**
     * Initialize the known uri path and code mapping.
     * 
     * @param authority
     */
    public static void initUriMatcher(String authority) {
        // For table, sql and replace uris the operand (table name or SQL text) is path segment
        // index 2, after "db" and the kind.
        sUriMatcher.addURI(authority, "db/table/*", URI_CODE_DB_TABLE);
        sUriMatcher.addURI(authority, "db/sql/*", URI_CODE_DB_SQL);
        sUriMatcher.addURI(authority, "db/replace/*", URI_PATH_DB_REPLACE);
        sUriMatcher.addURI(authority, "cache/*", URI_CODE_CACHE);
        // For reset uris the database tag is path segment index 1, after "reset".
        sUriMatcher.addURI(authority, "reset/*", URI_CODE_RESET_DB);
    }

    /**
     * The actual database for this Content Provider
     */
    public DbOpenHelper mOpenHelper;

    /**
     * Throws on a null or invalid config, so a subclass must return a usable DbConfig; the
     * config's name becomes the uri authority and its path and version build the helper.
     */
    @Override
    public boolean onCreate() {
        DbConfig options = getDaoOptions();
        if (options == null || !options.isValid()) {
            throw new IllegalArgumentException(
                    "invalid options, please return a valid param from getDaoOptions()");
        }

        initUriMatcher(options.name);

        mOpenHelper = new DbOpenHelper(getContext(), options.path, options.version);
        mOpenHelper.setCallback(options.callback);
        // With a null key neither init call runs; useCipher picks initCipher over initPlain.
        if (options.key != null) {
            if (options.useCipher) {
                mOpenHelper.initCipher(getContext(), options.key, options.traceEnabled);
            } else {
                mOpenHelper.initPlain(getContext(), options.key, options.traceEnabled);
            }
        }

        // Runs only after mOpenHelper is fully set up, so an override can already use it.
        preHeat();

        return true;
    }

    /**
     * Synchronized on the provider, like insert, update, delete and applyBatch, so a reset that
     * swaps mOpenHelper cannot interleave with another operation; the monitor is reentrant, so
     * calls made from applyBatch on the same thread do not block.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        try {
            // Retries a close that failed during an earlier reset before touching the current
            // helper.
            tryCloseLastDateBase();
            // The readable database is opened before the uri is matched, so cache and reset uris
            // still open the current database first.
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // The "lim" parameter is passed as the LIMIT clause text, e.g. ?lim=20 gives LIMIT 20;
            // an empty value becomes null so no limit is applied.
            String limit = uri.getQueryParameter("lim");
            if (limit != null && limit.length() == 0) {
                limit = null;
            }

            switch (sUriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    List<String> paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }

                    // Selection, arguments and sort order pass straight through; group-by and
                    // having are always null.
                    return db.query(uri.getPathSegments().get(2), projection, selection,
                            selectionArgs, null, null, sortOrder, limit);

                case URI_CODE_DB_SQL:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }

                    try {
                        // The SQL is the decoded third path segment, so a caller must
                        // percent-encode it into the uri; selectionArgs bind its placeholders.
                        return db.rawQuery(uri.getPathSegments().get(2), selectionArgs);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        throw new IllegalArgumentException("illegal query uri, decode sql failed "
                                + uri);
                    }

                // Cache uris are accepted but produce no cursor.
                case URI_CODE_CACHE:
                    return null;

                case URI_CODE_RESET_DB:
                    paths = uri.getPathSegments();
                    if (paths.size() < 2 || StringUtils2.isEmpty(paths.get(1))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }
                    String tag = uri.getPathSegments().get(1);
                    // A reset returns null just as a failed query does, so the caller cannot tell
                    // the two apart from the result.
                    resetDatabase(tag);
                    return null;
                default:
                    throw new IllegalArgumentException("unknown query uri " + uri);
            }

        } catch (Exception e) {
            // Every exception above, including the IllegalArgumentExceptions thrown for bad uris,
            // ends here; e.g. selection "id=?" with args {"5"} logs "where=id=?, args[]=[5, ]" and
            // the query returns null.
            StringBuilder sb = new StringBuilder();
            sb.append("where=").append(selection);
            sb.append(", args[]=");
            if (selectionArgs != null) {
                sb.append("[");
                for (String s : selectionArgs) {
                    sb.append(s).append(", ");
                }
                sb.append("]");
            } else {
                sb.append("[]");
            }
            Log.e(TAG, "query failed ! " + sb.toString(), e);
            return null;
        }

    }

    /**
     * Does nothing for an empty tag, for a null config, or when the config's path equals the
     * current helper's database name; otherwise it builds a new helper exactly as onCreate does
     * and closes the old one.
     */
    private void resetDatabase(String tag) {
        if (StringUtils2.isEmpty(tag)) {
            Log.e(TAG, "reset datebase failed, tag empty.");
            return;
        }

        DbConfig options = getDaoOptions(tag);
        if (options != null) {
            // TextUtils.equals treats two nulls as equal, so a null path matching a null name also
            // counts as the same database.
            if (mOpenHelper == null || !TextUtils.equals(options.path, mOpenHelper.getDatabaseName())) {
                mLastOpenHelper = mOpenHelper;
                mOpenHelper = new DbOpenHelper(getContext(), options.path, options.version);
                mOpenHelper.setCallback(options.callback);
                if (options.key != null) {
                    if (options.useCipher) {
                        mOpenHelper.initCipher(getContext(), options.key, options.traceEnabled);
                    } else {
                        mOpenHelper.initPlain(getContext(), options.key, options.traceEnabled);
                    }
                }

                // Closes the replaced helper at once; if close throws, the helper stays parked and
                // the next operation retries.
                tryCloseLastDateBase();
            }
        }
    }

    /**
     * The field is cleared only after a successful close, so a failing close is retried at the
     * start of every later operation.
     */
    private void tryCloseLastDateBase() {
        if (mLastOpenHelper != null) {
            try {
                mLastOpenHelper.close();
                mLastOpenHelper = null;
            } catch (Exception e) {
                Log.e(TAG, "close db failed.", e);
            }
        }
    }

    /**
     * Only table uris update rows, returning the affected row count; sql uris are rejected, cache
     * uris and every failure give -1.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        try {
            tryCloseLastDateBase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            switch (sUriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    List<String> paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        throw new IllegalArgumentException("illegal delete uri " + uri);
                    }

                    // The table name comes from path segment index 2 and the where clause and
                    // arguments pass through unchanged.
                    return db.update(uri.getPathSegments().get(2), values, where, selectionArgs);

                case URI_CODE_DB_SQL:
                    throw new IllegalArgumentException("not supported uri " + uri);

                case URI_CODE_CACHE:
                    return -1;
                default:
                    throw new IllegalArgumentException("unknown uri " + uri);
            }
        } catch (Exception e) {
            // Exceptions are swallowed here so the method falls through to the -1 failure result.
            Log.e(TAG, e.getMessage(), e);
        }
        // 失败
        return -1;
    }

    /**
     * Table uris delete rows and return the count; sql uris execute the SQL carried in the path
     * and return 1 whatever it changed; cache uris and failures give -1.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            tryCloseLastDateBase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            switch (sUriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    List<String> paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal delete uri " + uri);
                    }

                    return db.delete(uri.getPathSegments().get(2), selection, selectionArgs);

                case URI_CODE_DB_SQL:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal delete_sql uri " + uri);
                    }

                    try {
                        // execSQL runs one statement and returns nothing, which is why success is
                        // reported as a fixed 1.
                        db.execSQL(uri.getPathSegments().get(2));
                        return 1;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        throw new IllegalArgumentException(
                                "illegal delete_sql uri, decode sql failed " + uri);
                    }

                case URI_CODE_CACHE:
                    return -1;
                default:
                    throw new IllegalArgumentException("unknown uri " + uri);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return -1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns the uri with the new row id appended, e.g. .../db/table/user with id 42 gives
     * .../db/table/user/42; null means a failed write, a cache uri or an error.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        try {
            tryCloseLastDateBase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            List<String> paths = uri.getPathSegments();

            switch (sUriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal insert uri " + uri);
                    }

                    // SQLiteDatabase.insert returns -1 when the row cannot be written, which the
                    // check below turns into null.
                    long result = db.insert(uri.getPathSegments().get(2), null, values);
                    // 插入失败，返回空
                    if (result < 0) {
                        return null;
                    }
                    return ContentUris.withAppendedId(uri, result);

                case URI_CODE_DB_SQL:
                    throw new IllegalArgumentException("not supported uri " + uri);

                case URI_PATH_DB_REPLACE:
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal replace uri " + uri);
                    }

                    // 插入更新
                    result = db.replace(uri.getPathSegments().get(2), null, values);
                    // replace removes a row that conflicts on a unique key and inserts the new
                    // one; a negative id means it failed.
                    if (result < 0) {
                        return null;
                    }
                    return ContentUris.withAppendedId(uri, result);

                case URI_CODE_CACHE:
                    return null;
                default:
                    throw new IllegalArgumentException("unknown uri " + uri);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Wraps the framework's applyBatch, which dispatches each operation back to insert, update or
     * delete, in one transaction on the current writable database.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        try {
            tryCloseLastDateBase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // The transaction must begin before any operation runs so that all of them are
            // committed or rolled back together.
            db.beginTransaction();
            try {
                ContentProviderResult[] results = super.applyBatch(operations);
                db.setTransactionSuccessful();
                return results;
            } finally {
                // Commits only if setTransactionSuccessful was reached; after any exception the
                // whole batch is rolled back.
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // Despite the throws clause, failures are logged and reported as an empty result array.
        return new ContentProviderResult[0];
    }
}
