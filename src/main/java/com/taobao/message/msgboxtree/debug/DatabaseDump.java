/*
 * Builds the on-disk path of a per-identity database named "RippleDB_" followed by the identity,
 * and returns that path only if the file exists.
 */
package com.taobao.message.msgboxtree.debug;

import com.taobao.message.kit.util.Env;

import java.io.File;

public class DatabaseDump {

    public static final boolean DEBUG = false;

    public static final String FILE_NAME = "ampData";

    private String getAmpDatabaseFilePath(String identity) {
        String databaseName = "RippleDB_" + identity;
        // For example, identity "42" resolves to the app's database directory plus "RippleDB_42";
        // a missing file yields null.
        String filePath = Env.getApplication().getDatabasePath(databaseName).getPath();
        File file = new File(filePath);
        if (file.exists()) {
            return filePath;
        }
        return null;
    }

    public void packAndUpload(String identify) {
        if (!DEBUG) {
            return;
        }
    }
}
