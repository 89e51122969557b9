package app.safemode.util;

import android.content.Context;

import app.util4.FileCleaner;

import java.io.File;

/**
 * The safe mode's file steps: deleting one file or directory tree, and clearing the app's data
 * (private and external directories, keeping the files FileCleaner keeps).
 */
public class SafeModeExecutor {
    private static final SafeModeExecutor INSTANCE = new SafeModeExecutor();

    public static SafeModeExecutor getInstance() {
        return INSTANCE;
    }

    public void deleteFile(File file) {
        FileCleaner.getInstance().deleteRecursive(file, null, null);
    }

    public void clearAllData(Context context) {
        FileCleaner.getInstance().clean(context);
    }
}
