/*
 * Holds shared web settings as public fields with no methods, so any code holding an instance
 * reads and changes values directly. The initializers set the defaults a new instance starts with,
 * and fields without one take the Java defaults.
 */
package app.webconfig;

public class GlobalConfig {
    /**
     * webPath, baseUrl and versionName have no initializer and start null, and fetchRetries starts
     * at 0.
     */
    public String webPath;
    public String baseUrl;
    public String versionName;
    /**
     * Kept as a string that starts at "0", the same default as snapshotN in SnapshotUpdater.
     */
    public String snapshotVersion = "0";
    public int fetchRetries;
    public double sampleRate = 0.1d;

    public long cacheTtlMs = 300000L;

    public int threadCount = 2;
    public int maxRetry = 2;
    /**
     * Starts null, so readers must handle an unset cache directory.
     */
    public String cacheDir = null;
    public String[] hostList;
    /**
     * Starts as an empty array, so looping over it on a new instance finds no entries, while
     * hostList stays null until assigned and needs a null check.
     */
    public String[] blockedHosts = new String[0];
    public long lastUpdateTime = 0L;
    public long lastCheckTime = 0L;

    public double downloadRatio = 1.0d;
    public double loadRatio = 1.0d;
    public boolean dirty = false;

    public String prefix = "";
    public String suffix = "";
    public boolean preload = true;
    public boolean offlineEnabled = true;
    /**
     * Each new GlobalConfig builds its own JsonConfig from the text "{}".
     */
    public JsonConfig jsonConfig = new JsonConfig("{}");
    public boolean reportEnabled = true;
    public int connectTimeout = 30;
    public int readTimeout = 3000;
    public int maxCacheAge = 432_000_000;
    public int maxStoreAge = 432_000_000;
    public int maxConcurrent = 10;
    public int priority = 1;
    public String uaSuffix = "";
    public String uaPrefix = "";
    public boolean debugMode = false;
    public boolean autoCheck = true;
    /**
     * One comma-separated string rather than an array, and each entry after the first has a
     * leading space, so code that splits it must trim.
     */
    public String supportedVersions = "1.12.11.0, 1.15.15.0, 1.14.13.0, 1.13.12.0";
    public int batchSize = 100;
    public int errorCount = 0;
    public String remoteUrl = "";
    public boolean wifiOnly = false;
    public boolean notifyEnabled = true;
    public boolean silent = false;
    public String tag = "";
    public boolean forceClear = false;
    public int failCount = 0;
    public int bufferSize = 19;
    public int startIndex = 0;
    public int retainCount = 0;
    public int port = 8000;
    /**
     * No initializer, so it starts false.
     */
    public boolean gzipEnabled;
    public boolean httpsOnly = false;
    public boolean checkOnStart = false;
    public int maxAttempts = 3;
    public boolean isolated = false;
    public boolean isInit = false;
}
