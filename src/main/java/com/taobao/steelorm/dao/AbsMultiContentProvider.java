/*
 * Routes content-provider query, insert, update, delete and batch calls to one of several
 * databases, chosen per call by the "dn" query parameter and obtained from a DbManager that
 * onCreate builds from getDaoOptions(). The uri path picks the action as a table, raw-SQL, replace
 * or cache request, with the table name or SQL text in path segment index 2. None of these methods
 * is synchronized, and there is no reset path; each call simply asks the DbManager for a readable
 * or writable handle by name. applyBatch runs its transaction on the database named by the first
 * operation. Errors are logged and turned into null, -1 or an empty array instead of being thrown.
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
import android.util.Log;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import app.db.DbConfig;
import app.orm.db.core.DbManager;
import app.util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide multiple database support.<br>
 * The database is chosen by the "dn" query parameter of each uri.
 */
public abstract class AbsMultiContentProvider extends ContentProvider {

    /**
     * Options used to initialize the databases and the uri authority.
     */
    public abstract DbConfig getDaoOptions();

    /**
     * table
     */
    private static final int                     MATCH_TABLES    = 0x0001;
    /**
     * sql
     */
    private static final int                     MATCH_SQL       = 0x0002;
    /**
     * replace
     */
    private static final int                     MATCH_REPLACE   = 0x0003;
    /**
     * cache operation
     */
    private static final int                     MATCH_CACHE     = 0x0004;
    /**
     * UriMatcher for this ContentProvider only
     */
    public static final UriMatcher               uriMatcher      = new UriMatcher(
                                                                         UriMatcher.NO_MATCH);
    /**
     * Manages the databases used by this provider
     */
    public DbManager                             dbManager;

    /**
     * query tag
     */
    private static final String                  KEY_TAG         = "dn";
    /**
     * Query parameter whose value becomes the LIMIT clause text of table queries; an empty value
     * means no limit.
     */
    private static final String                  KEY_LIMIT       = "lim";

    /**
     * Registers the known uri paths for the given authority.
     */
    public static void initUriMatcher(String authority) {
        uriMatcher.addURI(authority, "db/table/*", MATCH_TABLES);
        uriMatcher.addURI(authority, "db/sql/*", MATCH_SQL);
        uriMatcher.addURI(authority, "db/replace/*", MATCH_REPLACE);
        uriMatcher.addURI(authority, "cache/*", MATCH_CACHE);
    }

    /**
     * Throws on a null or invalid config; its name becomes the uri authority and the whole config
     * is handed to the DbManager.
     */
    @Override
    public boolean onCreate() {
        DbConfig options = getDaoOptions();

        if (options == null || !options.isValid()) {
            throw new IllegalArgumentException(
                    "invalid options, please return a valid param from getDaoOptions()");
        }

        initUriMatcher(options.name);

        dbManager = new DbManager(getContext());
        dbManager.init(options);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        try {
            String tag = uri.getQueryParameter(KEY_TAG);
            if (tag == null || tag.length() == 0) {
                Log.e(TAG, "query db name is empty, invalid command.");
                return null;
            }

            // The database is fetched before the uri is matched, so even cache and unknown uris
            // ask the DbManager for "dn" first.
            SQLiteDatabase db = dbManager.getReadableDb(tag);
            String limit = uri.getQueryParameter(KEY_LIMIT);
            if (limit != null && limit.length() == 0) {
                limit = null;
            }

            List<String> paths;
            switch (uriMatcher.match(uri)) {
                case MATCH_TABLES:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }
                    // Group-by and having are always null; selection, arguments and sort order
                    // pass straight through.
                    return db.query(uri.getPathSegments().get(2), projection, selection,
                            selectionArgs,
                            null, null, sortOrder, limit);
                case MATCH_SQL:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }

                    try {
                        // The SQL is the decoded third path segment, so it must be percent-encoded
                        // in the uri; selectionArgs bind its placeholders.
                        return db.rawQuery(uri.getPathSegments().get(2), selectionArgs);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        throw new IllegalArgumentException("illegal query uri, decode sql failed "
                                + uri);
                    }
                case MATCH_CACHE:
                    return null;
            }

            // Reached for MATCH_REPLACE and for NO_MATCH, since the switch has no default; the
            // throw is caught just below and turned into a null result.
            throw new IllegalArgumentException("unknown query uri " + uri);
        } catch (Exception e) {
            // Logs the selection and its arguments, e.g. "where=id=?, args[]=[5, ]", then returns
            // null.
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
     * Updates rows of a table uri in the database named by "dn" and returns the count; a missing
     * dn, sql uris, cache uris and every error give -1.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {

        try {
            String tag = uri.getQueryParameter(KEY_TAG);
            if (tag == null || tag.length() == 0) {
                Log.e(TAG, "query db name is empty, invalid command.");
                return -1;
            }

            // A writable handle is requested even when the uri later turns out to be unsupported.
            SQLiteDatabase db = dbManager.getWritableDb(tag);

            List<String> paths;

            switch (uriMatcher.match(uri)) {
                case MATCH_TABLES:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        throw new IllegalArgumentException("illegal delete uri " + uri);
                    }

                    return db.update(uri.getPathSegments().get(2), values, where, selectionArgs);
                case MATCH_SQL:
                    throw new IllegalArgumentException("not supported uri " + uri);
                case MATCH_CACHE:
                    return -1;

            }

            // Also reached by replace uris, which update does not handle.
            throw new IllegalArgumentException("unknown uri " + uri);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return -1;

    }

    /**
     * Table uris delete rows and return the count; sql uris execute the path's SQL in the "dn"
     * database and return 1 whatever it changed; a missing dn, cache uris and failures give -1.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            String tag = uri.getQueryParameter(KEY_TAG);
            if (tag == null || tag.length() == 0) {
                Log.e(TAG, "query db name is empty, invalid command.");
                return -1;
            }

            SQLiteDatabase db = dbManager.getWritableDb(tag);

            List<String> paths;
            switch (uriMatcher.match(uri)) {
                case MATCH_TABLES:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal delete uri " + uri);
                    }

                    return db.delete(uri.getPathSegments().get(2), selection, selectionArgs);
                case MATCH_SQL:
                    paths = uri.getPathSegments();
                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal delete_sql uri " + uri);
                    }

                    try {
                        // execSQL runs a single statement and returns nothing, so success is
                        // always reported as 1.
                        db.execSQL(uri.getPathSegments().get(2));
                        return 1;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        throw new IllegalArgumentException(
                                "illegal delete_sql uri, decode sql failed " + uri);
                    }
                case MATCH_CACHE:
                    return -1;

            }

            throw new IllegalArgumentException("unknown uri " + uri);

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
     * Inserts or replaces a row in the "dn" database and returns the uri with the row id appended,
     * e.g. id 7 gives .../db/table/user/7?dn=main; null means a missing dn, a cache uri, a failed
     * write or an error.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        try {
            String tag = uri.getQueryParameter(KEY_TAG);
            if (tag == null || tag.length() == 0) {
                Log.e(TAG, "query db name is empty, invalid command.");
                return null;
            }

            SQLiteDatabase db = dbManager.getWritableDb(tag);

            List<String> paths = uri.getPathSegments();
            long result;

            switch (uriMatcher.match(uri)) {
                case MATCH_TABLES:

                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal insert uri " + uri);
                    } else {
                        result = db.insert(uri.getPathSegments().get(2), null, values);
                        // 插入失败，返回空
                        if (result < 0) {
                            // SQLiteDatabase.insert signals failure with -1, so a negative id is
                            // reported as null.
                            return null;
                        } else {
                            return ContentUris.withAppendedId(uri, result);
                        }
                    }
                case MATCH_SQL:
                    throw new IllegalArgumentException("not supported uri " + uri);

                case MATCH_REPLACE:

                    if (paths.size() < 3 || StringUtils2.isEmpty(paths.get(2))) {
                        Log.e(TAG, "illegal query uri: " + uri);
                        throw new IllegalArgumentException("illegal replace uri " + uri);
                    } else {
                        // 插入更新
                        result = db.replace(uri.getPathSegments().get(2), null, values);
                        // replace deletes any row that conflicts on a unique key before inserting;
                        // a negative id means it failed.
                        if (result < 0) {
                            return null;
                        } else {
                            return ContentUris.withAppendedId(uri, result);
                        }
                    }

                case MATCH_CACHE:
                    return null;

            }

            throw new IllegalArgumentException("unknown uri " + uri);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * An empty list returns an empty array without touching any database; otherwise the
     * transaction is opened only on the database named by the first operation's "dn", while each
     * operation is still dispatched through its own uri.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        try {
            if (operations.size() == 0) {
                return new ContentProviderResult[0];
            }

            // Only the first operation's uri decides which database gets the transaction.
            String dbn = operations.get(0).getUri().getQueryParameter(KEY_TAG);

            if (dbn == null || dbn.length() == 0) {
                Log.e(TAG, "query db name is empty, invalid command.");
                return new ContentProviderResult[0];
            }

            SQLiteDatabase db = dbManager.getWritableDb(dbn);

            // Begun before the framework dispatches the operations so their writes to this
            // database commit or roll back together.
            db.beginTransaction();
            try {
                ContentProviderResult[] results = super.applyBatch(operations);
                db.setTransactionSuccessful();
                return results;
            } finally {
                // Commits only if setTransactionSuccessful ran; any exception rolls the batch back
                // before the catch below logs it.
                db.endTransaction();
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // Failures, including an empty dn, are reported as an empty array rather than an
        // exception.
        return new ContentProviderResult[0];
    }

    /**
     * Carries the same value as the single-database provider's tag, so log lines from both classes
     * appear under one tag.
     */
    private static final String TAG = "AbsContentProvider";
}
