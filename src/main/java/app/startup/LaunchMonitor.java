/*
 * Reports each launch task's start and its measured cost through BootLog at warning level, tagged
 * Monitor.
 */
package app.startup;

import app.startup2.BootLog;
import app.startup2.TaskMonitor;

/**
 * <p>Monitor the launch process</p>
 */
public class LaunchMonitor implements TaskMonitor {

    @Override
    public void onTaskBegin(String task) {
        BootLog.logWarn("Monitor", "start launch task: %s", task);
    }

    @Override
    public void onTaskTimed(String task, long costTime) {
        // costTime is printed as a whole number; its unit comes from the caller.
        BootLog.logWarn("Monitor", "finish launch task: %s, coast time %d", task, costTime);
    }
}
