/*
 * Exposes a key-value store backed by SQLite through the ContentProvider interface. onCreate
 * builds the storage helper on the database file and opens it. The query, insert and delete
 * methods each first make sure ProviderGuard is initialized with the request URI's authority. They
 * then pass the call to the helper, cast to KvSqliteHelper. update and applyBatch throw
 * NotSupportException, and shutdown closes the helper's database.
 */
package com.privivel.preference.core;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import shared.ui.messaging.app.provider.ProviderGuard;
import shared.kvstore.core.impl.KvSqliteHelper;
import shared.kvstore.core.impl.KvStorage;

import com.privivel.preference.utils.NotSupportException;

import java.util.ArrayList;

public class KVContentProvider extends ContentProvider{

    /**
     * Set in onCreate, and every other method casts it to KvSqliteHelper, so it must hold that
     * type.
     */
    public KvStorage storage;

    @Override
    public boolean onCreate() {
        this.storage = new KvSqliteHelper(getContext(), "kv-preference.db");
        Log.d("KVContentProvider", "onCreate");
        this.storage.open();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The guard is set up lazily, from the authority of whichever request arrives first.
        if (!ProviderGuard.isInitialized()) {
            ProviderGuard.initialize(uri.getAuthority());
        }
        return ((KvSqliteHelper) storage).query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!ProviderGuard.isInitialized()) {
            ProviderGuard.initialize(uri.getAuthority());
        }
        ((KvSqliteHelper) storage).insert(uri, values);
        // Returns the request URI itself rather than a URI for a new row.
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!ProviderGuard.isInitialized()) {
            ProviderGuard.initialize(uri.getAuthority());
        }
        ((KvSqliteHelper) storage).delete(uri, selection, selectionArgs);
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update is not supported.
        throw new NotSupportException();
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        throw new NotSupportException();
    }

    @Override
    public void shutdown() {
        ((KvSqliteHelper)storage).dbHelper.close();
    }
}
