// Stand-in for the long-connection push SDK's (ACCS) client settings: they are only kept.
package com.taobao.accs;

public class AccsClientConfig {
    public String appKey;
    public int configEnv;
    public String tag;
    public String inappHost;
    public String channelHost;

    public static class Builder {
        public final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setConfigEnv(int env) {
            config.configEnv = env;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setInappHost(String host) {
            config.inappHost = host;
            return this;
        }

        public Builder setChannelHost(String host) {
            config.channelHost = host;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (config.tag == null || config.tag.isEmpty()) {
                throw new AccsException("tag is empty");
            }
            return config;
        }
    }
}
