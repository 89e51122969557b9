// Stand-in for the Weex container SDK's engine start (here under the name the app imports, sdk.weex).
package sdk.weex;

public final class AppInitializer {
    private static volatile boolean initialized;

    private AppInitializer() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
