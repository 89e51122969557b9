/*
 * Decides whether this launch is a cold boot by comparing the Application's hash code with the
 * value stored by the previous check, and caches the answer in a static field.
 */
package app.utils;

import android.app.Application;

import app.log.Logger;
import app.platform.PlatformInfo;

/**
 * 启动；提供判断冷启动的方法
 * 判断当前application的hash和存储的值（默认-1）是否相同，如果不相同，更新存储值，并记录本次为冷启动，否则热启动
 */
public class BootUtils {

    public static Boolean coldBoot;

    public static boolean isColdBootNow() {
        Application application = PlatformInfo.getApplication();
        if (application == null) {
            return true;
        }
        try {
            // 获取application的hash值
            int hashCode = application.hashCode();
            int hashColdNow = PlatformInfo.getStorage().getInt("bootApplicationHashCold", -1);
            // 判断上次存储值和当前值是否相同，分别做相应处理
            if (hashColdNow != hashCode) {
                PlatformInfo.getStorage().putInt("bootApplicationHashCold", hashCode);
                return true;
            }
        } catch (Exception e) {
            Logger.logError("Common", "BootUtils", "judge is cold boot failed", e);
        }
        return false;
    }

    /**
     * 判断当前场景是否为冷启动
     *
     * @return 如果为冷启动，返回true；否则返回false
     */
    public static boolean isColdBoot() {
        if (coldBoot == null) {
            coldBoot = isColdBootNow();
        }
        return coldBoot;
    }

    public static boolean refreshColdBoot(boolean updateHash) {
        // With updateHash true the check runs again, and once the hash is stored in this process
        // it yields false unless the stored value has changed.
        if (coldBoot == null || updateHash) {
            coldBoot = isColdBootNow();
        }
        return coldBoot;
    }
}
