/*
 * Names the provider authority suffix, the database file and its schema version.
 */
package com.alibaba.global.message.db;

public class DBContentProviderConstants {

    public static final String AUTHORITY = ".message.db.provider";
    // DB名称
    public static final String DB_NAME = "message_common.db";
    // DB版本
    public static final int DB_VERSION = 1;

}
