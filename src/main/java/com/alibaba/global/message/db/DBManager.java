/*
 * Keeps one process-wide DBProvider, built on first request from the platform context, along with
 * the monitor taken from it. reconfigMonitor toggles a flag file and reconfigures an existing
 * monitor. The access-trace methods do nothing until a monitor is set.
 */
package com.alibaba.global.message.db;

import app.platform.PlatformInfo;
import app.storage.orm.db.DbMonitor;

import java.io.File;
import java.io.IOException;

public class DBManager {
    public static final String FLAG_FILE = "open-db-monitor";
    public static DBManager inst = new DBManager();

    public static DBManager instance() {
        return inst;
    }

    public volatile DBProvider provider;
    public DbMonitor monitorAgent;

    private void createProvider() {
        provider = new DBProvider(PlatformInfo.getContext(), PlatformInfo.getContext().getPackageName() + DBContentProviderConstants.AUTHORITY);
        configMonitor();
    }

    /**
     * Double-checked locking: the volatile provider makes the unlocked read safe, and the second
     * check stops two threads from both creating one.
     */
    public DBProvider getDBProvider() {
        if (provider == null) {
            synchronized (this) {
                if (provider == null) {
                    createProvider();
                }
            }
        }
        return provider;
    }

    /**
     * Runs nested inside the lock when called from createProvider, which is fine because the lock
     * is reentrant. The monitor is fetched only once.
     */
    private void configMonitor() {
        synchronized (this) {
            if (monitorAgent == null) {
                monitorAgent = provider.getMonitor();
            }
        }
        monitorAgent.configure(0, null);
    }

    /**
     * Called before getDBProvider, this only creates or deletes the flag file. A failed
     * createNewFile is ignored.
     */
    public void reconfigMonitor(boolean isEnabled) {
        File flagFile = new File(PlatformInfo.getContext().getFilesDir(), FLAG_FILE);
        if (isEnabled) {
            if (!flagFile.exists()) {
                try {
                    flagFile.createNewFile();
                } catch (IOException e) {
                }
            }
        } else {
            flagFile.delete();
        }
        if (provider != null) {
            configMonitor();
        }
    }

    public void registerAccessTrace(String tableName) {
        if (monitorAgent != null) {
            monitorAgent.registerAccessTrace(tableName);
        }
    }

    public void unregisterPrintAccessTrace(String tableName) {
        if (monitorAgent != null) {
            monitorAgent.unregisterAccessTrace(tableName);

        }
    }
}
