/*
 * Parses the wallet config JSON into a WalletModel that holds an icon, entrance text and a URL.
 */
package com.taobao.global.homepage.tools.orange;

import app.log.Logger;
import app.config.online.JsonUtils;

import java.io.Serializable;

public class HpOrangeConfig {
    public static class WalletModel implements Serializable {
        public String icon;
        public String entranceText;
        public String url;
    }

    /**
     * Any parse exception is logged at level 6 and swallowed, so callers must expect null for bad
     * input.
     */
    public static WalletModel parseWallet(String tlogBusinessData) {
        WalletModel model = null;
        try {
            model = JsonUtils.parseObject(tlogBusinessData, WalletModel.class);
        } catch (Exception e) {
            Logger.log(6, "Homepage", "TBGlobalHomePageOrangeConfig", "parse wallet Exception--" + e.getMessage());
        }
        return model;
    }
}
