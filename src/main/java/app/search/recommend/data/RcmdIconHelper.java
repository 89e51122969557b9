/*
 * Loads icon style classes from remote Orange configuration and turns them into a map from class
 * name to IconClassBean. parseIconClasses uses a namespace built from the app key and a config key
 * built from the device id. It fetches the JSON string and converts each non-empty top-level entry
 * with parseIconClass. An empty config, a parse error or an object with no entries each yield an
 * empty map rather than null.
 */
package app.search.recommend.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconClassBean;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;

import app.config.online.JsonUtils;
import app.list.padding.SdkHolder;
import app.search.util2.AppInfo2;

public class RcmdIconHelper {
    /**
     * Get real value from orange.
     */
    public static String getOrangeConfig(String namespace, String key) {
        // An empty key returns null at once. Otherwise a missing config comes back as the
        // empty-string default passed below.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return OrangeConfig.getInstance().getConfig(namespace, key, "");
    }


    public static String buildAllIconKey(String scene) {
        // The scene argument does not affect the key; both key builders depend only on AppInfo2
        // values.
        return "all_icon_" + AppInfo2.getDeviceId();
    }

    public static String buildSearchIconKey(String scene) {
        return "search_icon_" + AppInfo2.getAppKeyLower();
    }

    public static HashMap<String, IconClassBean> parseIconClasses(String scene) {
        HashMap<String, IconClassBean> iconClassMap = new HashMap<>();
        String key = buildAllIconKey(scene);
        String searchKey = buildSearchIconKey(scene);
        String defaultString = getOrangeConfig(searchKey, key);
        if (TextUtils.isEmpty(defaultString)) {
            return iconClassMap;
        }
        String icon = defaultString;
        if (TextUtils.isEmpty(icon)) {
            SdkHolder.sdk.getLog().log("RcmdIconClassParser", "parseIconClasses: use default string" + searchKey + " " + key);
            return iconClassMap;
        }
        JSONObject categoryJSONObject;
        try {
            categoryJSONObject = JsonUtils.parseObject(icon);
        } catch (Exception e) {
            e.printStackTrace();
            return iconClassMap;
        }
        if (categoryJSONObject.size() == 0) {
            SdkHolder.sdk.getLog().log("RcmdIconClassParser", "IconClass json is invalid");
            return iconClassMap;
        }
        for (String categoryKey : categoryJSONObject.keySet()) {
            if (TextUtils.isEmpty(categoryKey)) {
                continue;
            }
            // A null entry value makes parseIconClass return null, so that key is left out of the
            // map.
            IconClassBean iconClassBean = parseIconClass(categoryJSONObject.getJSONObject(categoryKey));
            if (iconClassBean == null) {
                continue;
            }
            iconClassMap.put(categoryKey, iconClassBean);
        }
        SdkHolder.sdk.getLog().log("RcmdIconClassParser", "parseIconClasses: " + searchKey + " " + key + " " + icon);
        return iconClassMap;
    }

    public static IconClassBean parseIconClass(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        IconClassBean iconClassBean = new IconClassBean();
        // getIntValue gives 0 for a missing width or height, and getString gives null for any
        // missing color or image field.
        iconClassBean.width = jsonObject.getIntValue("width");
        iconClassBean.height = jsonObject.getIntValue("height");
        iconClassBean.textColor = jsonObject.getString("color");
        iconClassBean.backgroundColor = jsonObject.getString("bgColor");
        iconClassBean.backgroundGradientStart = jsonObject.getString("startColor");
        iconClassBean.backgroundGradientEnd = jsonObject.getString("endColor");
        iconClassBean.borderColor = jsonObject.getString("borderColor");
        iconClassBean.image = jsonObject.getString("img");
        String textSize = jsonObject.getString("font-size");
        // A missing or non-numeric font-size, such as null or "12px", makes parseFloat throw and
        // falls back to 0. A value of "12" gives 12.0f.
        try {
            iconClassBean.textSize = Float.parseFloat(textSize);
        } catch (Exception e) {
            iconClassBean.textSize = 0;
        }
        return iconClassBean;
    }
}
