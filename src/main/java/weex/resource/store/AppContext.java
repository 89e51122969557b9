/*
 * Holds the process Application in a static field. A value set through setApplication wins;
 * otherwise the first getApplication call looks the Application up by reflection on the
 * framework's ActivityThread and caches it. Both the getter and the setter lock on the class.
 */
package weex.resource.store;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class AppContext {

    public static Application application;

    public static synchronized Application getApplication() {
        if (application == null) {
            application = findCurrentApplication();
        }
        return application;
    }

    /**
     * Reads the hidden mInitialApplication field of the current ActivityThread. Any reflection
     * failure is printed and yields null, which leaves the cache empty so the next getApplication
     * tries again.
     */
    public static Application findCurrentApplication() {
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method method = aClass.getDeclaredMethod("currentActivityThread", new Class[0]);
            Field field = aClass.getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            Object activityThread = method.invoke(null);
            return (Application) field.get(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized void setApplication(Application application) {
        AppContext.application = application;
    }
}
