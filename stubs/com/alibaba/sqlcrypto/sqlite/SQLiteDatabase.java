// Stand-in for the maker's encrypted SQLite SDK's database handle (com.alibaba.sqlcrypto). Only the
// type is named by the build's callers (the create/upgrade callback of app.db.DbConfig); it has no
// members until a caller in the build calls one.
package com.alibaba.sqlcrypto.sqlite;

public class SQLiteDatabase {
}
