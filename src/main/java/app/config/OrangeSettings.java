package app.config;

/**
 * Settings of the remote-config start, set by the startup task sets and applied by
 * OrangeConfigInitializer.
 */
public class OrangeSettings {

    /**
     * 1 is the second server type; any other value the first.
     */
    public int serverType;

    public long time;

    /**
     * Indexed by environment (online, prepare, test); fewer than three entries are not used.
     */
    public String[] ackHosts;

    public String[] dcHosts;

    public String[] probeHosts;

    public String[] ackVips;

    public String[] dcVips;

    /**
     * 1 event, 2 all, anything else the default mode.
     */
    public int updateMode;
}
