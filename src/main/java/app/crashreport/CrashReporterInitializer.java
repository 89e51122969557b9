/*
 * Turns on crash reporting from an ApmConfig. The config's dump, ANR and deduplication flags are
 * copied into a ReporterConfigure, and log line limits are set through h_2. MotuCrashReporter is
 * then enabled with the platform app key, version and full id. Afterwards b_2.c().e always runs
 * with the application, and b_2.c().f also runs when enableAnalytics is set. The optional crash
 * listener and lifecycle callbacks are attached only after enable.
 */
package app.crashreport;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;

import g.c.l.b.a_2;
import g.c.l.b.h_2;
import g.c.l.c.b_2;

import app.platform.PlatformInfo;

public class CrashReporterInitializer {
    public static void enableCrashReporter(Context context, ApmConfig config) {
        ReporterConfigure reporterConfigure = new ReporterConfigure();
        reporterConfigure.setEnableDebug(PlatformInfo.isDebug());
        reporterConfigure.setEnableDumpSysLog(config.dumpSysLog);
        reporterConfigure.setEnableDumpRadioLog(config.dumpRadioLog);
        reporterConfigure.setEnableDumpEventsLog(config.dumpEventsLog);
        reporterConfigure.setEnableCatchANRException(config.catchAnrException);
        reporterConfigure.setEnableANRMainThreadOnly(config.anrMainThreadOnly);
        reporterConfigure.setEnableDumpAllThread(config.dumpAllThread);
        reporterConfigure.enableDeduplication = config.deduplication;
        // A null or empty host leaves the ReporterConfigure value as it was.
        if (!TextUtils.isEmpty(config.adashxServerHost)) {
            reporterConfigure.adashxServerHost = config.adashxServerHost;
        }

        h_2 logConfig = a_2.f();
        // disable dump events log
        logConfig.a(new h_2.a_2("Configuration.eventsLogLineLimit", 0));
        // reduce main log lines
        logConfig.a(new h_2.a_2("Configuration.mainLogLineLimit", 1000));

        String environmentAppKey = PlatformInfo.getEnvironmentAppKey();
        // The first identifier is the app key with "@android" appended; for example, key 12345
        // gives 12345@android. The sixth argument is passed as null.
        MotuCrashReporter.getInstance().enable(context,
                environmentAppKey + "@android",
                environmentAppKey,
                PlatformInfo.getVersionName(),
                PlatformInfo.getFullId(),
                null,
                reporterConfigure);
        b_2.c().e(PlatformInfo.getApplication());
        if (config.enableAnalytics) {
            b_2.c().f(PlatformInfo.getApplication());
        }
        if (config.crashCaughtListener != null) {
            MotuCrashReporter.getInstance().setCrashCaughtListener(config.crashCaughtListener);
        }
        // Lifecycle callbacks are registered only when the flag is set; otherwise
        // registerLifeCallbacks is never called.
        if (config.registerLifeCallbacks) {
            MotuCrashReporter.getInstance().registerLifeCallbacks(context);
        }
    }
}
