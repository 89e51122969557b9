package ext.core.config;

/**
 * The process-wide debug switch the long-connection set-up turns on in debug builds.
 */
public class DebugSwitch {
    public static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
