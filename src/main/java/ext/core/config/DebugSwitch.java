package ext.core.config;

/**
 * Whether the app runs as a debug build, set once at start-up from the platform info.
 */
public class DebugSwitch {

    public static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
