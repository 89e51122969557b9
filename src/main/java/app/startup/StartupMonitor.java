/*
 * Measures how long after process start the first start() call comes, logs it once, and keeps it
 * in a process-wide singleton.
 */
package app.startup;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Logs how long the process took to reach the hybrid set-up of the start-up.
 */
public class StartupMonitor {
    private static final StartupMonitor INSTANCE = new StartupMonitor();

    private volatile long startedMillis = -1;

    public static StartupMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        // startedMillis is -1 until measured, so later calls return at once.
        // Process.getStartElapsedRealtime exists only from API 24 (N), so older devices log
        // nothing.
        if (startedMillis >= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        // Both clocks count elapsed realtime, so a process started at 10000 ms and a call at 10750
        // ms gives 750.
        startedMillis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        Log.i("StartupMonitor", "hybrid set-up " + startedMillis + " ms after process start");
    }
}
