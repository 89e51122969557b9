/*
 * Lazily finds and caches the process Application. It first reads ActivityThread's
 * mInitialApplication through reflection, then falls back to PlatformInfo when that yields null.
 * Once a non-null value is cached, later calls return it without any lookup; if both lookups fail,
 * null is returned and the next call retries.
 */
package app.context;

import android.app.Application;

import app.platform.PlatformInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Returns the Application instance, found reflectively or through PlatformInfo.
 */
public class ApplicationHolder {
    public static Application sApplication;

    public synchronized static Application getApplication() {
        if (null == sApplication) {
            sApplication = findApplicationByReflection();
        }
        if (null == sApplication) {
            // Throwable is caught so that any failure in PlatformInfo, including an Error, yields null
            // instead of propagating.
            try {
                sApplication = PlatformInfo.getApplication();
            } catch (Throwable throwable) {
                // ignore
            }
        }
        return sApplication;
    }

    /**
     * Returns null on any Exception, including a missing class, method or field, or a value that
     * is not an Application.
     */
    public static Application findApplicationByReflection() {
        try {
            final Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            final Method currentActivityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            final Field mInitialApplicationField = activityThreadClazz.getDeclaredField("mInitialApplication");
            mInitialApplicationField.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            final Object activityThread = currentActivityThreadMethod.invoke(null);
            return (Application) mInitialApplicationField.get(activityThread);
        } catch (Exception e) {
            return null;
        }
    }
}
