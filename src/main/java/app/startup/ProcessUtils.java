package app.startup;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.startup2.BootLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * You can use it to acquire process information
 */
public class ProcessUtils {

    /**
     * You can get the process name of the {@param context}. It may be `null` when the program
     * get the process name failure.
     *
     * @param context Context
     * @return The process name
     */
    public static String getProcessName(Context context) {
        // /proc is tried first. An empty or null result falls back to ActivityManager, which can
        // itself return null.
        String processName = getProcessNameFromProc();
        return TextUtils.isEmpty(processName) ? getProcessNameFromActivityManager(context) : processName;
    }


    public static String getProcessNameFromActivityManager(Context context) {
        if (context == null) return null;

        int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;

        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) return null;

        // Null if no running entry has this pid.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo != null && procInfo.pid == pid) {
                return procInfo.processName;
            }
        }

        return null;
    }

    public static String getProcessNameFromProc() {
        // cmdline has no newline, so readLine returns the whole file. trim drops the trailing NUL
        // bytes because String.trim treats them as whitespace.
        File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine().trim();
        } catch (IOException e) {
            BootLog.logErrorWithThrowable("Autoboot", "Failed to get process name via linux file", e);
        }
        return null;
    }

    /**
     * You can get in which the process {@param context} lie.
     *
     * @param context Context
     * @return The process suffix, and the suffix for the main process is `main`
     */
    public static String getProcessSuffix(Context context) {
        // A null name gives "main", "pkg:channel" gives "channel", and a name without ':' gives
        // "main". Only the part after the first colon counts, so "pkg:a:b" gives "a".
        String processName = getProcessName(context);
        if (processName == null) return "main";

        String[] split = processName.split(":");
        if (split.length < 2) return "main";

        return split[1];
    }
}
