/*
 * Static helpers for the process name, a config URL and an MD5 hex string. getProcessName caches
 * its answer in processName after trying the /proc cmdline of the current pid and then
 * ActivityManager's running processes. isMainProcess compares that name with the package name.
 */
package app.util4;

import android.app.ActivityManager;
import android.content.Context;

import app.safemode.SafeModeConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

public class SystemUtils {

    /**
     * Cache filled by getProcessName; null or empty means the name is not yet known.
     */
    public static String processName;

    public static String buildUrl(SafeModeConfig config) {
        // 时间戳按30秒取整
        long now = System.currentTimeMillis();
        // The v value is the time rounded down to a multiple of 30000 ms, so requests in one
        // window share a URL: 65000 gives v=60000. debug picks url over preUrl.
        return (config.debug ? config.url : config.preUrl) + config.appKey + ".json?v=" + (now - now % 30000);
    }

    public static String readProcessName() {
        FileInputStream in = null;
        String processName = null;
        String fn = "/proc/" + android.os.Process.myPid() + "/cmdline";
        try {
            in = new FileInputStream(fn);
            byte[] buffer = new byte[1024];
            // A single read of up to 1024 bytes; trim drops NUL and space characters at both ends.
            int len = in.read(buffer);
            if (len > 0) {
                processName = new String(buffer, 0, len).trim();
            }
        } catch (Exception e) {
            // Any failure leaves the name null, so getProcessName falls back to ActivityManager.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public static String getProcessNameFromAm(Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list == null) {
            return null;
        }
        String name = null;
        // The first entry with this pid wins; with no match the result is null.
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info != null && info.pid == pid) {
                name = info.processName;
                break;
            }
        }
        return name;
    }

    public static String getProcessName(Context context) {
        // A non-empty cached name returns at once; a null or empty result is cached too, but leads
        // to a fresh lookup on the next call.
        if (processName != null && !processName.isEmpty()) {
            return processName;
        }
        String name = null;
        name = readProcessName();
        if (name == null || name.isEmpty()) {
            name = getProcessNameFromAm(context);
        }
        processName = name;
        return name;
    }

    public static String md5(String str) {
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = str.getBytes("utf-8");

            //使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char chars[] = new char[j * 2];
            int k = 0;

            for (byte byte0 : md) {
                // byte高四位
                chars[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                // byte低四位
                chars[k++] = HEX_DIGITS[byte0 & 0xf];
            }

            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when encoding or digest setup fails.
        return null;
    }

    /**判断当前进程是否为主进程*/
    public static boolean isMainProcess(Context context) {
        String pkn = context.getPackageName();
        String process = SystemUtils.getProcessName(context);
        // The match ignores case; a null process name, or a name with any suffix after the package
        // name, gives false.
        return pkn != null && process != null && pkn.equalsIgnoreCase(process);
    }

}
