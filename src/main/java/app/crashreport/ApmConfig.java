package app.crashreport;

import com.alibaba.motu.crashreporter.CrashCaughtListener;

import app.apm.ApmNetConfig;

/**
 * Settings of the crash reporter, set by the startup task sets and applied by
 * CrashReporterInitializer.
 */
public class ApmConfig {

    public String appKey;

    public String appVersion;

    public ApmNetConfig netConfig;

    public boolean dumpSysLog;

    public boolean dumpRadioLog;

    public boolean dumpEventsLog;

    public boolean catchAnrException;

    public boolean anrMainThreadOnly;

    public boolean dumpAllThread;

    public boolean deduplication;

    /**
     * Empty keeps the reporter's own server host.
     */
    public String adashxServerHost;

    public boolean enableAnalytics;

    public CrashCaughtListener crashCaughtListener;

    public boolean registerLifeCallbacks;
}
