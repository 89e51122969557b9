// Stand-in for the web container's config update callback (android.taobao.windvane.config).
package android.taobao.windvane.config;

public interface WVConfigUpdateCallback {
    void updateStatus(int status, int count);
}
