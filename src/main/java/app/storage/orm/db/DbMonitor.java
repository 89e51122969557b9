package app.storage.orm.db;

import com.taobao.steelorm.dao.DBMonitor;

/**
 * Settings of the ORM monitor of one database: the slow-operation threshold and the tables whose
 * accesses are traced.
 */
public class DbMonitor {
    public final DBMonitor monitor;

    public DbMonitor(DBMonitor monitor) {
        this.monitor = monitor;
    }

    public void configure(int slowMillis, String[] tables) {
        monitor.configure(slowMillis, tables);
    }

    public void registerAccessTrace(String tableName) {
        monitor.registerAccessTrace(tableName);
    }

    public void unregisterAccessTrace(String tableName) {
        monitor.unregisterAccessTrace(tableName);
    }
}
