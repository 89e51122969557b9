/*
 * Reads icon-class styling from OrangeConfig and turns it into a map of IconClassBean objects.
 * parseIconClasses builds a section name from the lowercased app key and a config key from the
 * device id, then fetches the string through getOrangeString. It parses that string as a JSON
 * object whose keys name icon classes and maps each object value through parseIconClass. Every
 * failure path returns an empty map, not null.
 */
package app.icon;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.taobao.orange.OrangeConfig;

import app.list.padding.SdkHolder;
import app.search.util2.AppInfo2;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Set;

public class IconClassParser {
    /**
     * Returns null when key is empty; otherwise returns the config value, with an empty string as
     * the default when OrangeConfig has none.
     */
    public static String getOrangeString(String section, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return OrangeConfig.getInstance().getConfig(section, key, "");
    }

    public static String buildAllIconKey(String bizName) {
        String deviceId = AppInfo2.getDeviceId();
        return "all_icon_" + deviceId;
    }

    public static String buildSearchIconKey(String bizName) {
        String lowerAppKey = AppInfo2.getAppKeyLower();
        return "search_icon_" + lowerAppKey;
    }

    public static HashMap<String, IconClassBean> parseIconClasses(String bizName) {
        HashMap<String, IconClassBean> result = new HashMap<String, IconClassBean>();
        // The all_icon_<deviceId> string is the config key and the search_icon_<appKey> string is
        // the section; for example, device id abc and app key 123 read key all_icon_abc in section
        // search_icon_123.
        String searchIconKey = buildAllIconKey(bizName);
        String searchIconSection = buildSearchIconKey(bizName);
        String iconClassListString = getOrangeString(searchIconSection, searchIconKey);
        // An absent or empty config value yields the empty map, and so does the default empty
        // string from getOrangeString.
        if (TextUtils.isEmpty(iconClassListString)) return result;
        if (TextUtils.isEmpty(iconClassListString)) {
            SdkHolder.sdk.getLog().log("SearchIconClassParser", "parseIconClasses: use default string" + searchIconSection + " " + searchIconKey);
            return result;
        }
        JSONObject root;
        try {
            // Malformed JSON is caught here and also yields the empty map.
            root = JsonUtils.parseObject(iconClassListString);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        if (root.size() == 0) {
            SdkHolder.sdk.getLog().log("SearchIconClassParser", "IconClass json is invalid");
            return result;
        }
        Set<String> keySet = root.keySet();
        // Entries with an empty key, or whose value gives a null bean, are left out, so the map
        // can hold fewer entries than the JSON.
        for (String key : keySet) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            JSONObject obj = root.getJSONObject(key);
            IconClassBean bean = parseIconClass(obj);
            if (bean == null) {
                continue;
            }
            result.put(key, bean);
        }

        SdkHolder.sdk.getLog().log("SearchIconClassParser", "parseIconClasses: " + searchIconSection + " " + searchIconKey + " " + iconClassListString);
        return result;
    }

    public static IconClassBean parseIconClass(JSONObject obj) {
        if (obj == null) return null;

        IconClassBean iconClassBean = new IconClassBean();
        // getIntValue gives 0 for a missing field, so absent sizes, radius and separator
        // dimensions become 0, while absent string fields stay null.
        iconClassBean.width = obj.getIntValue("width");
        iconClassBean.height = obj.getIntValue("height");
        iconClassBean.textColor = obj.getString("color");
        iconClassBean.backgroundColor = obj.getString("bgColor");
        iconClassBean.backgroundGradientStart = obj.getString("startColor");
        iconClassBean.backgroundGradientEnd = obj.getString("endColor");
        iconClassBean.borderColor = obj.getString("borderColor");
        iconClassBean.image = obj.getString("img");
        iconClassBean.prefixColor = obj.getString("prefixColor");
        iconClassBean.prefixBgColor = obj.getString("prefixBgColor");
        iconClassBean.borderRadius = obj.getIntValue("borderRadius");
        iconClassBean.separatorImg = obj.getString("separatorImg");
        iconClassBean.separatorHeight = obj.getIntValue("separatorHeight");
        iconClassBean.separatorWidth = obj.getIntValue("separatorWidth");
        String fontSize = obj.getString("font-size");
        // font-size arrives as a string: "12.5" becomes 12.5f, while a missing value or text like
        // "12px" throws inside parseFloat and falls back to 0.
        try {
            iconClassBean.textSize = Float.parseFloat(fontSize);
        } catch (Exception e) {
            iconClassBean.textSize = 0;
        }
        return iconClassBean;
    }

    /**
     * Asks OrangeConfig for the plain key all_icon in the search_icon_<appKey> section and drops
     * the returned value.
     */
    public static void preloadIconConfig() {
        OrangeConfig.getInstance().getConfig(buildSearchIconKey("page"), "all_icon", "");
    }
}
