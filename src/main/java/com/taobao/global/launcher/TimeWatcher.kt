/*
 * Records timestamps from app launch in process-wide state and reports them as one performance
 * record under App/LAUNCH. markStartTime sets the baseline. The record methods store absolute
 * times or named timings. reportLaunch first registers the measures, then commits a timing record
 * on a background coroutine.
 */
package com.taobao.global.launcher

import android.os.SystemClock
import app.monitor.Performance
import app.utils.BootUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.HashMap

/**
 * 监控App 启动性能
 * key: App/LAUNCH
 * measure : launchTime 启动时长
 *           createTime 容器创建时长
 * dimension : isColdBoot 是否是冷启动
 */
object TimeWatcher {
    private val timings = HashMap<String, Long>()
    /**
     * -1 means not recorded. The reported durations are measured from startTime.
     */
    private var startTime = -1L
    private var launchTime = -1L
    private var createTime = -1L


    fun markStartTime() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun recordLaunchTime(time: Long) {
        launchTime = time
    }

    fun recordCreateTime(time: Long) {
        createTime = time
    }

    /**
     * A repeated key overwrites its earlier time.
     */
    fun recordTiming(key: String, time: Long) {
        timings[key] = time
    }

    private fun reportTimings() {
        val p = Performance.createMeasureRecord("App", "LAUNCH")
        timings.entries.forEach {
            p.addMeasureValue(it.key, -1.0, 0.0, 3000.0)
        }
        p.addMeasure("launchTime")
        p.addMeasure("createTime")
        p.addDimension("isColdBoot")
        p.commit()
    }

    fun reportLaunch() {
        // The returned Deferred is discarded, so the report runs in the background and the caller
        // does not wait for it.
        GlobalScope.async {
            reportTimings()
            val p = Performance.createTimingRecord("App", "LAUNCH")
            p.setDimensionValue("isColdBoot", if (BootUtils.isColdBoot()) "Y" else "N")
            timings.entries.forEach {
                p.setMeasureValue(it.key, it.value.toDouble())
            }
            // Reported only when positive, for example start 1000 and launch 1800 give launchTime
            // 800.0.
            if (launchTime - startTime > 0) {
                p.setMeasureValue("launchTime", (launchTime - startTime) * 1.0);
            }
            if (createTime - startTime > 0) {
                p.setMeasureValue("createTime", (createTime - startTime) * 1.0);
            }
            p.commit()
            p
        }
    }
}
