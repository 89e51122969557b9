/*
 * Supplies database settings to the ORM content provider base. One overload names a shared
 * database file DB_NAME; the other builds the file name from the user id, an underscore and
 * DB_NAME, so each user id gets its own file. Both build a new DaoOptions each call, with the same
 * authority, helper and version.
 */
package com.alibaba.global.message.ripple.provider;

import lib.text.format.util.MessageFormatter;
import lib.orm.dao.config.DaoOptions;
import lib.orm.dao.config.DatabaseHelper;

import com.alibaba.global.message.kit.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.steelorm.dao.AbsContentProvider;

public class DBContentProvider extends AbsContentProvider {

    public static final String DB_NAME         = "global_message.db";

    public static final int    DB_VERSION      = 1;

    @Override
    public DaoOptions getDaoOptions() {
        MessageLog.d("db-", "getDaoOptions...");
        DaoOptions options = new DaoOptions();
        options.authority = Env.getDBAuthority(getContext());
        options.dbName = DB_NAME;
        options.helper = new DatabaseHelper(getContext());
        options.version = DB_VERSION;
        return options;
    }

    @Override
    public DaoOptions getDaoOptions(String userId) {
        MessageLog.d("db-", "getDaoOptions..." + userId);
        DaoOptions options = new DaoOptions();
        options.authority = Env.getDBAuthority(getContext());
        // The user id is formatted into the name, so switching users opens a different database
        // file.
        options.dbName = MessageFormatter.format(userId, "_", DB_NAME);
        options.helper = new DatabaseHelper(getContext());
        options.version = DB_VERSION;
        return options;
    }

}
