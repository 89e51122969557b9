package app.hybrid.webview;

import app.hybrid.plugin.HybridPluginInfo;

/**
 * Hybrid configuration consumed by {@link HybridInitializer#initHybrid}.
 */
public class HybridConfig {

    // Hosts passed to WindVane in debug builds
    public String[] primaryHosts;
    // Hosts passed to WindVane in release builds
    public String[] fallbackHosts;
    // Hosts passed to the route config together with serverName
    public String[] trustedHosts;
    // Name passed to the route config
    public String serverName;
    // Applied to the WindVane global config if set
    public String customUserAgent;
    // FileProvider authority suffix (becomes "{packageName}.{authority}")
    public String fileProviderAuthority = "fileprovider";
    // WindVane cache directory name
    public String cacheDirName = "hybrid_cache";
    // If set, passed to WVConfigManager
    public String wvConfigUrl;

    // Optional: additional hybrid plugins beyond the built-in ones
    public HybridPluginInfo[] plugins;

    // Passed to the WindVane init params
    public boolean sessionCookieEnabled = true;
}
