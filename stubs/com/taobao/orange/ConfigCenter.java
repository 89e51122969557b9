// Stand-in for the maker's remote-config SDK: its config centre. Nothing is loaded or held here.
package com.taobao.orange;

import org.json.JSONObject;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public void delayLoadConfig() {
    }

    /** No index and no configs: null. */
    public JSONObject getIndexAndConfigs() {
        return null;
    }
}
