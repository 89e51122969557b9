package app.safemode;

import android.content.Context;

import app.platform.PlatformInfo;

/**
 * The "safemode" start task: gives the watcher the app's context, key and debug flag, has every
 * uncaught crash of the process recorded (then handled as before), and runs the watcher's check,
 * which takes the safe-mode steps after crashes soon after start.
 */
public class SafeModeInitializer {
    public static void init(Context context, SafeModeConfig config) {
        config.context = context;
        config.appKey = PlatformInfo.getAppKey();
        config.debug = PlatformInfo.isDebug();
        SafeModeWatcher watcher = SafeModeWatcher.getInstance().withConfig(config);
        // One recorder per process: a later start of the task keeps the one in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRecorder)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(Thread.getDefaultUncaughtExceptionHandler()));
        }
        watcher.start2();
    }

    public static class CrashRecorder implements Thread.UncaughtExceptionHandler {
        public final Thread.UncaughtExceptionHandler previous;

        public CrashRecorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            SafeModeWatcher.getInstance().recordCrashGeneric();
            if (previous != null) {
                previous.uncaughtException(thread, error);
            } else {
                // What the runtime does for a crash that no handler takes.
                error.printStackTrace();
            }
        }
    }
}
