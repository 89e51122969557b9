// Stand-in for the web container's init parameters (android.taobao.windvane.config).
package android.taobao.windvane.config;

public class WVAppParams {
    public String ttid;
    public String deviceId;
    public String appKey;
    public String appTag;
    public String appVersion;
    /** Hosts whose pages the container trusts. */
    public String[] hosts;
    public boolean useSessionCookie;
    public boolean ucCoreEnabled;
}
