/*
 * Builds the database settings for the app's message content provider. The name is the package
 * name plus the authority suffix; for example, com.example becomes
 * com.example.message.db.provider.
 */
package com.alibaba.global.message.db;

import com.taobao.steelorm.dao.AbsContentProvider;

import app.storage.orm.db.DbCallback;
import app.db.DbConfig;

import java.util.Objects;

public class DBContentProvider extends AbsContentProvider {
    @Override
    public DbConfig getDaoOptions() {
        DbConfig daoOptions = new DbConfig();
        // requireNonNull throws NullPointerException if getContext() returns null.
        daoOptions.name = Objects.requireNonNull(getContext()).getPackageName() + DBContentProviderConstants.AUTHORITY;
        daoOptions.path = DBContentProviderConstants.DB_NAME;
        daoOptions.callback = new DbCallback(getContext());
        daoOptions.version = DBContentProviderConstants.DB_VERSION;
        return daoOptions;
    }

    @Override
    public DbConfig getDaoOptions(String tableName) {
        return getDaoOptions();
    }

}
