/*
 * Wraps the "search" remote-config namespace. Each getter supplies a default and falls back to it
 * when the value is absent or cannot be parsed. Page sizes are chosen by the lowercased country
 * code from AppInfo2.
 */
package app.search.util2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import app.config.online.JsonUtils;

/**
 * Wrapper for orange config
 */
public class SearchOrangeConfig {
    public static boolean isInShopSuggestEnabled() {
        String value = getSearchConfig("enableInShopSuggest", "false");
        // Only the exact string "true" enables it.
        return "true".equals(value);
    }

    public static String getSearchConfig(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig("search", key, defaultValue);
    }

    /** Location cache time in minutes. */
    public static int getLocationCacheTime() {
        int defaultTime = 120;
        int result = defaultTime;
        try {
            // A non-numeric value such as "2h" throws, and the catch restores 120.
            result = Integer.valueOf(SearchOrangeConfig.getSearchConfig("locationCacheTime", "120"));
        } catch (Throwable e) {
            e.printStackTrace();
            result = defaultTime;
        }
        return result;
    }

    public static int getAllCountryPageSize(int defaultValue) {
        int result = defaultValue;
        try {
            String value = SearchOrangeConfig.getSearchConfig("allCountryPageSize", String.valueOf(defaultValue));
            // Expects a JSON object keyed by country, for example {"tw":{"pagesize":30}} returns
            // 30 for "tw". When the value is the bare default number, the cast fails and the
            // default is kept.
            JSONObject all = (JSONObject)JsonUtils.parse(value);
            // A country missing from the object gives null, and the following containsKey throws,
            // which also keeps the default.
            JSONObject countryConfig = all.getJSONObject(AppInfo2.getAppKeyLower());
            if (countryConfig.containsKey("pagesize")) {
                result = countryConfig.getIntValue("pagesize");
            }
        } catch (Throwable e) {

        }
        return result;
    }

    public static int getRcmdPageSize(int defaultValue) {
        int result = defaultValue;
        try {
            // One config key per country, for example "rcmdPageSize_tw", holding {"pagesize":n}.
            String value = SearchOrangeConfig.getSearchConfig("rcmdPageSize_" + AppInfo2.getAppKeyLower(), String.valueOf(defaultValue));
            JSONObject config = (JSONObject) JsonUtils.parse(value);
            if (config.containsKey("pagesize")) {
                result = config.getIntValue("pagesize");
            }
        } catch (Throwable e) {

        }
        return result;
    }


    /**
     * Enabled only when "disableGetLonLat" is exactly "false". The default "true" keeps it off
     * until configured.
     */
    public static boolean isGetLonLatEnabled() {
        String value = SearchOrangeConfig.getSearchConfig("disableGetLonLat", "true");
        return "false".equals(value);
    }

}
