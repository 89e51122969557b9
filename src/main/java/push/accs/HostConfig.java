/*
 * Holds optional in-app and channel host overrides for the three environment branches that
 * applyHosts picks between.
 */
package push.accs;

public class HostConfig {
    //inappHost
    public String onlineInappHost;
    public String onlineChannelHost;

    public String preInappHost;
    public String preChannelHost;

    public String dailyInappHost;
    public String dailyChannelHost;
}
