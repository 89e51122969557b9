// Stand-in for the Weex container SDK's engine start (here under the name the app imports, sdk.weex):
// the engine counts as started in the process (the running Application) that started it.
package sdk.weex;

public final class AppInitializer {
    private static volatile Object initializedFor;

    private AppInitializer() {
    }

    public static void initialize() {
        initializedFor = currentApplication();
    }

    public static boolean isInitialized() {
        Object app = currentApplication();
        return app != null && app == initializedFor;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
