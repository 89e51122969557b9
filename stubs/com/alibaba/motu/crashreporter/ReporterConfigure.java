// Stand-in for the maker's crash-reporting SDK: its settings (kept, not used).
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {
    public boolean enableDebug;
    public boolean enableDumpSysLog;
    public boolean enableDumpRadioLog;
    public boolean enableDumpEventsLog;
    public boolean enableCatchANRException;
    public boolean enableANRMainThreadOnly;
    public boolean enableDumpAllThread;
    public boolean enableDeduplication;
    public String adashxServerHost;

    public void setEnableDebug(boolean value) { enableDebug = value; }

    public void setEnableDumpSysLog(boolean value) { enableDumpSysLog = value; }

    public void setEnableDumpRadioLog(boolean value) { enableDumpRadioLog = value; }

    public void setEnableDumpEventsLog(boolean value) { enableDumpEventsLog = value; }

    public void setEnableCatchANRException(boolean value) { enableCatchANRException = value; }

    public void setEnableANRMainThreadOnly(boolean value) { enableANRMainThreadOnly = value; }

    public void setEnableDumpAllThread(boolean value) { enableDumpAllThread = value; }
}
