/*
 * Deletes the app's data directory tree and its external files and cache directories, keeping
 * listed files and directories. cleanWithExclusions adds fixed names to the caller's exclusion
 * lists, then walks the directory above the cache dir with deleteRecursive, which removes files
 * depth first and deletes each directory after its children. The external directories are walked
 * with the directories in paths as their only exclusions. One shared instance is reached through
 * getInstance.
 */
package app.util4;

import android.content.Context;
import android.util.Log;

import app.safemode.SafeModeWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 清理应用私有目录与外部目录中的文件，保留指定的文件和目录
 *
 */
public class FileCleaner {
    public FileCleaner() {
        // When the safe-mode config has a context at construction, the lib directory beside the
        // cache dir is added to paths.
        if (SafeModeWatcher.getInstance().config != null && SafeModeWatcher.getInstance().config.context != null) {
            this.paths.add(SafeModeWatcher.getInstance().config.context.getCacheDir().getParent() + "/lib");
        }
    }


    public static FileCleaner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArrayList<String> paths = new ArrayList<>();

    public void clean(Context context) {
        cleanWithExclusions(context, null, null);
    }

    public void cleanWithExclusions(Context context, ArrayList<String> excludeFile, ArrayList<String> excludeDir) {
        if (excludeFile == null) {
            excludeFile = new ArrayList<>();
        }
        // File exclusions match by suffix of the absolute path, so a file whose path ends with one
        // of these names is kept at any depth.
        excludeFile.add("userinfo.xml");
        excludeFile.add("tm_safe_watcher.xml");
        excludeFile.add("atlas_configs.xml");
        excludeFile.add("unCEFlag");
        excludeFile.add("tm_safe_delfiles.xml");
        excludeFile.add("tmCrash.xml");
        if (excludeDir == null) {
            excludeDir = new ArrayList<>();
        }
        // Directory exclusions must equal the absolute path exactly; a matching directory is
        // skipped with its whole subtree.
        excludeDir.add(new String(context.getCacheDir().getParent() + "/lib"));
        excludeDir.add(new String(context.getCacheDir().getParent() + "/app_tombstone"));
        excludeDir.add(new String(context.getDir("sm", 0).getAbsolutePath()));
        // The parent of the cache dir is the app's data directory, so every subdirectory there is
        // walked except the excluded ones.
        deleteRecursive(new File(context.getCacheDir().getParent()), excludeFile, excludeDir);
        cleanExternal(context.getExternalFilesDir(null));
        cleanExternal(context.getExternalCacheDir());
    }

    public void cleanExternal(File file) {
        // No file exclusions apply here; a null directory from getExternalFilesDir or
        // getExternalCacheDir is ignored by deleteRecursive.
        deleteRecursive(file, null, paths);
    }

    public final void deleteRecursive(File file, ArrayList<String> excludeFile, ArrayList<String> excludeDir) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            boolean ignored = false;
            if (excludeFile != null) {
                Iterator<String> iterator = excludeFile.iterator();
                while (iterator.hasNext()) {
                    String suffix = iterator.next();
                    if (file.getAbsolutePath().endsWith(suffix)) {
                        Log.i("lvl2", "ignore " + file.getAbsolutePath());
                        ignored = true;
                        break;
                    }
                }
            }
            if (!ignored) {
                // Delete failures are only logged, never raised.
                Log.i("lvl2", "delete:" + file + " mission " + file.delete());
            }
        } else if (file.isDirectory()) {
            if (excludeDir != null) {
                for (String s : excludeDir) {
                    if (file.getAbsolutePath().compareTo(s) == 0) {
                        Log.i("lvl2", "ignore " + file.getAbsolutePath());
                        return;
                    }
                }
            }
            File[] files = file.listFiles();
            // A directory whose listing is empty or unreadable is deleted directly.
            if (files == null || files.length == 0) {
                Log.i("lvl2", "delete null dir:" + file + " mission " + file.delete());
                return;
            }
            for (File f : files) {
                deleteRecursive(f, excludeFile, excludeDir);
            }
            // File.delete fails on a directory that still holds kept files or directories, and
            // that result is only logged.
            Log.i("lvl2", "delete dir:" + file + " mission " + file.delete());
        }
    }

    public static final class InstanceHolder {
        /**
         * Created on first use of getInstance, so paths reflects the safe-mode config at that
         * moment.
         */
        public static final FileCleaner INSTANCE = new FileCleaner();
    }
}
