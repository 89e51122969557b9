// Stand-in for the web container's remote config manager (android.taobao.windvane.config): the
// config URL is kept; no config is fetched (a host in the code is never called).
package android.taobao.windvane.config;

public final class WVConfigManager {
    public enum WVConfigUpdateFromType {
        WVConfigUpdateFromTypeCustom,
        WVConfigUpdateFromTypeActive,
        WVConfigUpdateFromTypeLaunch
    }

    private static final WVConfigManager INSTANCE = new WVConfigManager();
    private volatile String configUrl;
    private volatile WVConfigUpdateFromType lastUpdate;

    private WVConfigManager() {
    }

    public static WVConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigUrl(String url) {
        configUrl = url;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void updateConfig(WVConfigUpdateFromType from) {
        lastUpdate = from;
    }
}
