/*
 * Reads per-country search theme settings from the Orange config namespace "search_theme". Each
 * key's value is parsed as a JSON object keyed by country code, and the current country's "switch"
 * or "color" field is returned. Any failure falls back to the caller's default, and getMainColor
 * turns the "main" color into an Android color int.
 */
package app.searchtheme;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import app.search.util2.AppInfo2;
import app.config.online.JsonUtils;

public class SearchThemeConfig {

    public static String getThemeConfig(String key, String def) {
        return OrangeConfig.getInstance().getConfig("search_theme", key, def);
    }

    public static boolean getSwitchFlag(String key, String def) {
        try {
            // The default string is used twice: as the raw config fallback and, after any parse,
            // cast or lookup failure, as the result, which is true only for "true" in any letter
            // case.
            JSONObject config=(JSONObject)JsonUtils.parse(getThemeConfig(key, def));
            return Boolean.valueOf(config.getJSONObject(AppInfo2.getCountryCode()).getString("switch"));
        }catch (Exception e) {
            return Boolean.valueOf(def);
        }
    }

    public static String getThemeColor(String key, String def) {
        try {
            JSONObject config=(JSONObject)JsonUtils.parse(getThemeConfig(key, def));
            return config.getJSONObject(AppInfo2.getCountryCode()).getString("color");
        }catch (Exception e) {
            return  def;
        }
    }

    public static int getMainColor(){
        try {
            // A missing "color" field or a malformed color string makes parseColor throw, and the
            // catch then returns the fixed light grey.
            return Color.parseColor(SearchThemeConfig.getThemeColor("main", "#F2F2F2"));
        }catch (Throwable e){
            return Color.parseColor("#F2F2F2");
        }
    }
}
