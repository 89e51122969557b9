/*
 * When the message database is first created, runs the CREATE TABLE statements the entity registry
 * builds for Notice and NoticeCategory; upgrades change nothing.
 */
package app.storage.orm.db;

import android.content.Context;

import com.alibaba.global.notice.domain.Notice;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

import app.db.meta.EntityRegistry;

/**
 * Creates the tables of the message database (message_common.db): the seller notices and their
 * categories.
 */
public class DbCallback implements app.db.DbCallback {
    public final Context context;

    public DbCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table's SQL comes from the registry's config of its entity class, so a field change
        // there reaches only databases created afterwards.
        db.execSQL(EntityRegistry.getInstance().getConfig(Notice.class).createTableSql());
        db.execSQL(EntityRegistry.getInstance().getConfig(NoticeCategory.class).createTableSql());
    }

    /**
     * Empty, so a higher version number leaves the existing tables and columns as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
