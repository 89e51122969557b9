/*
 * Handles pushed experiment data configs: parses the body and compares its version with the local
 * data version. When they differ, it adds a download of the data file, either at once or after a
 * random delay. The delayed task is scheduled under timer type 1002, so at most one delayed
 * download waits at a time.
 */
package event.listeners;

import android.text.TextUtils;

import com.alibaba.evo.internal.push.PushConfigData;

import event.EventListener2;
import event.EventMessage;
import event.EventPayload;
import vendor.tracking.abtest.core.internal.SdkContext;
import vendor.tracking.abtest.core.internal.util.Analytics;
import vendor.tracking.abtest.core.internal.util.JsonHelper;
import vendor.tracking.abtest.core.internal.util.RandomHelper;
import vendor.tracking.abtest.core.internal.util.SdkLog;
import vendor.tracking.abtest.core.internal.util.TaskExecutor;
import vendor.tracking.files.download.task.DownloadTaskManager;

/**
 * 实验数据V4事件监听器
 */
public class ExperimentDataListener implements EventListener2<EventPayload> {

    /**
     * Static bridge that the delayed Runnable calls to reach scheduleDownload on this listener.
     */
    public static void runDownload(ExperimentDataListener listener, PushConfigData pushConfigData) {
        listener.scheduleDownload(pushConfigData);
    }

    @Override
    public void onEvent(EventMessage<EventPayload> eventMessage) throws Exception {
        SdkLog.logDebug("ExperimentDataV4EventListener", "onEvent");

        EventPayload eventPayload = eventMessage.getData();
        if (eventPayload == null || TextUtils.isEmpty(eventPayload.getBody())) {
            SdkLog.logWarn("ExperimentDataV4EventListener", "【实验数据V4】内容为空，停止处理！");
            return;
        }
        PushConfigData pushConfigData = JsonHelper.parse(eventPayload.getBody(), PushConfigData.class);
        if (pushConfigData == null) {
            SdkLog.logError("ExperimentDataV4EventListener", "【实验数据V4】数据文件配置解析错误，配置内容：" + eventPayload.getBody());
            Analytics.commitAlarm("ServiceAlarm", "exp_json_illegal", "0", "", false);
            return;
        }
        // Only equality is checked, so an older pushed version also triggers a download.
        if (pushConfigData.expVersion == SdkContext.getInstance().getDecisionService().getExperimentDataVersion()) {
            SdkLog.logInfo("ExperimentDataV4EventListener", "【实验数据V4】数据文件未发现新版本, 本地版本=" + SdkContext.getInstance().getDecisionService().getExperimentDataVersion());
            return;
        }
        SdkLog.logInfo("ExperimentDataV4EventListener", "【实验数据V4】数据文件发现新版本。最新版本=" + pushConfigData.expVersion + ", 本地版本=" + SdkContext.getInstance().getDecisionService().getExperimentDataVersion());
        Analytics.updateProperty("ExperimentDataReachType", "push_" + eventPayload.getTag());

        try {
            long delay = SdkContext.getInstance().getConfigService().getMaxDownloadDelay();
            // Downloads at once when no delay is configured or no local data exists yet (version
            // 0), so first data is not held back.
            if (delay != 0 && SdkContext.getInstance().getDecisionService().getExperimentDataVersion() != 0) {
                // 1002: timer type of the delayed data file download
                if (TaskExecutor.hasPending(1002)) {
                    // The waiting task keeps the config it captured, and this newer config is not
                    // queued.
                    SdkLog.logInfo("ExperimentDataV4EventListener", "【实验数据V4】数据文件下载任务已等待执行，取消本次下载。");
                    return;
                }
                // Random delay bounded by the configured maximum spreads downloads over time.
                int localDelayMilliSeconds = RandomHelper.randomInt((int) delay);
                SdkLog.logInfo("ExperimentDataV4EventListener", "【实验数据V4】数据文件下载任务" + localDelayMilliSeconds + "毫秒后开始执行。");
                TaskExecutor.schedule(1002, new Runnable() {
                    @Override
                    public void run() {
                        ExperimentDataListener.runDownload(ExperimentDataListener.this, pushConfigData);
                    }
                }, localDelayMilliSeconds);
            } else {
                scheduleDownload(pushConfigData);
            }
        } catch (Throwable t) {
            // Any failure while reading the config or scheduling falls back to an immediate
            // download.
            scheduleDownload(pushConfigData);
        }
    }

    public final void scheduleDownload(PushConfigData pushConfigData) {
        long taskId = DownloadTaskManager.getInstance().addTask(pushConfigData.expFile, pushConfigData.expFileMd5, pushConfigData.expVersion);
        // A task id of zero or less means the task was not added. It is only logged and not
        // retried.
        if (taskId <= 0) {
            SdkLog.logFailure("ExperimentDataV4EventListener", "【实验数据V4】数据文件下载任务添加失败，任务ID：" + taskId);
        }
    }
}
