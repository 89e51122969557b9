// Stand-in for the maker's remote-config SDK: its init settings (kept, not used: nothing is fetched).
package com.taobao.orange;

public class OConfig {
    public int serverType;
    public int env;
    public String appKey;
    public String appVersion;
    public long time;
    public String ackHost;
    public String dcHost;
    public String[] probeHosts;
    public String[] ackVips;
    public String[] dcVips;
    public int indexUpdateMode;

    public static class Builder {
        private final OConfig config = new OConfig();

        public Builder setServerType(int serverType) { config.serverType = serverType; return this; }

        public Builder setEnv(int env) { config.env = env; return this; }

        public Builder setAppKey(String appKey) { config.appKey = appKey; return this; }

        public Builder setAppVersion(String appVersion) { config.appVersion = appVersion; return this; }

        public Builder setTime(long time) { config.time = time; return this; }

        public Builder setAckHost(String ackHost) { config.ackHost = ackHost; return this; }

        public Builder setDcHost(String dcHost) { config.dcHost = dcHost; return this; }

        public Builder setProbeHosts(String[] probeHosts) { config.probeHosts = probeHosts; return this; }

        public Builder setAckVips(String[] ackVips) { config.ackVips = ackVips; return this; }

        public Builder setDcVips(String[] dcVips) { config.dcVips = dcVips; return this; }

        public Builder setIndexUpdateMode(int mode) { config.indexUpdateMode = mode; return this; }

        public OConfig build() { return config; }
    }
}
