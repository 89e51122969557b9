/*
 * Finds the current process name, first from the kernel's /proc cmdline file and otherwise from
 * the ActivityManager's running-process list. The result is cached in a shared static field so
 * that later calls skip the lookup.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.platform.PlatformInfo;

import java.io.FileInputStream;
import java.util.List;

public final class ProcessUtils {

    /**
     * Shared cache; a null or empty value makes getProcessName look the name up again.
     */
    public static String processName;

    public static String getProcessName() {
        Context context = PlatformInfo.getContext();
        if (TextUtils.isEmpty(processName)) {
            String cmdlineName = readCmdline();
            // The ActivityManager fallback runs only when cmdline gave nothing and a context
            // exists; otherwise the cmdline result, possibly null, is stored.
            processName = TextUtils.isEmpty(cmdlineName) && context != null ? findProcessName(context) : cmdlineName;
        }
        return processName;
    }

    public static String readCmdline() {
        int pid = android.os.Process.myPid();
        String cmdline = "/proc/" + pid + "/cmdline";
        FileInputStream is = null;
        byte[] buffer = new byte[1024];
        int len = 0;

        try {
            is = new FileInputStream(cmdline);
            // A single read of at most 1024 bytes, so a longer cmdline is cut off; a failed open
            // or read leaves len at 0.
            len = is.read(buffer);
        } catch (Exception e) {
            // ignore
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // read returns -1 at end of file, so both -1 and 0 give null; trim also strips trailing
        // NUL bytes, since they sort below space.
        return len > 0 ? new String(buffer, 0, len).trim() : null;
    }

    /**
     * 通过 Context 获取进程名
     *
     * @param context 上下文
     * @return 进程名，找不到时返回 null
     */
    public static String findProcessName(Context context) {
        if (context == null) {
            return null;
        }

        // When the cache holds an empty string, this returns it unchanged, so the fallback in
        // getProcessName yields an empty name again.
        if (processName != null) {
            return processName;
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process != null && process.pid == pid) {
                // Stops at the first entry with this pid; if none matches, processName stays null
                // and null is returned.
                processName = process.processName;
                break;
            }
        }

        return processName;
    }
}
