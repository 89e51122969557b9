package app.db;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;

/**
 * 数据库操作的回调方法：创建和更新
 */
public interface DbCallback {
    /**
     * 创建数据库
     */
    public void onCreate(SQLiteDatabase db);

    /**
     * 更新数据库
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
