/*
 * Resolves the current process name, first from the kernel's command-line file and otherwise from
 * ActivityManager. It caches the part after the colon as a short name, using "main" when there is
 * no suffix or no name.
 */
package app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 进程工具类
 */
public class ProcessUtils {

    public static volatile String processName;

    public static String getProcessName(Context context) {
        // 优先从linux文件系统中获取进程名，为空时使用ActivityManager获取
        String name = getProcessNameFromProc();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return getProcessNameFromActivityManager(context);
    }

    public static String getProcessNameFromActivityManager(Context context) {

        if (context == null) {
            return null;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // Only the entry whose pid equals this process's pid is used, and null is returned when
        // none matches.
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo != null && procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static String getProcessNameFromProc() {
        File cmdLineFile = new File("/proc/" + Process.myPid() + "/cmdline");
        try (BufferedReader reader = FileUtils2.openUtf8Reader(cmdLineFile)) {
            // The cmdline file holds NUL-terminated arguments, and trim() strips leading and
            // trailing characters up to the space code, which includes NUL.
            return reader.readLine().trim();
        } catch (IOException e) {
            Logger.logWarning("Common", "ProcessUtils", "Failed to get process name via linux file", e);
            return null;
        }
    }

    public static String getShortProcessName(Context ctx) {
        // The short name is computed once and cached in the volatile field, so later calls ignore
        // the Context.
        if (processName != null) {
            return processName;
        }
        final String fullProcessName = getProcessName(ctx);
        if (fullProcessName == null) {
            processName = "main";
        } else {
            // For example, "com.example.app:push" gives "push", "com.example.app" gives "main",
            // and "a:b:c" gives "b".
            String[] splits = fullProcessName.split(":");
            if (splits.length < 2) {// 不含进程后缀，视为主进程
                processName = "main";
            } else {
                processName = splits[1];
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context ctx) {
        return TextUtils.equals("main", getShortProcessName(ctx));
    }
}
