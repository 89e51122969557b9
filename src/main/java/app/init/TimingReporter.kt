/*
 * Forwards each finished startup task's name and duration to TimeWatcher. Task starts are ignored,
 * and tasks with no name are dropped.
 */
package app.init

import app.startup2.TaskMonitor
import com.taobao.global.launcher.TimeWatcher

/**
 * 时间监控 - 上报
 */
class TimingReporter : TaskMonitor {
    override fun onTaskBegin(name: String?) {

    }

    override fun onTaskTimed(name: String?, duration: Long) {
        if (name != null) {
            TimeWatcher.recordTiming(name, duration)
        }
    }
}
