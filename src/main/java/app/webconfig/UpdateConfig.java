/*
 * Bundles the settings for an update request as public fields with no behavior. It points to a
 * ResourceInfo and a ResourceInfo.Limits, and both stay null until assigned.
 */
package app.webconfig;

public class UpdateConfig {
    public String appName;
    public String appKey;
    public String appVersion;
    public String channel;
    public String token;
    public String region;
    public String userAgent;
    public String packageName;
    public ResourceInfo info;
    public ResourceInfo.Limits limits;

    /**
     * hosts, cookie and extra start null, as the strings above do, so each needs a null check
     * before use.
     */
    public String[] hosts = null;
    public String cookie = null;
    public String extra = null;

    public boolean debug = false;
    public boolean secure = true;
    public boolean enableLog = false;
    public boolean autoUpdate = true;
    public boolean forceUpdate = false;
    public boolean allowOffline = true;
    public boolean strict = false;
    public boolean verbose = false;
}
