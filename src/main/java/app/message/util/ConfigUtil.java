/*
 * Reads values from ConfigManager's config params map, treating a missing map as absent or
 * disabled. Boolean flags are on only for the exact string "1".
 */
package app.message.util;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;

public class ConfigUtil {


    public static boolean isConfigParamEnabled(String key) {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            String val = ConfigManager.getInstance().getConfigParams().get(key);
            // Only the exact value "1" enables a key; "true", "01" or a missing key all give
            // false.
            if (!TextUtils.isEmpty(val) && "1".equals(val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null both when the map is missing and when the key is absent.
     */
    public static String getCurrentCountry() {
        return ConfigManager.getInstance().getConfigParams() != null ? ConfigManager.getInstance().getConfigParams().get("config_param_key_cur_country") : null;
    }

    public static String getMessagePanelEmojis() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            return ConfigManager.getInstance().getConfigParams().get("config_param_key_message_panel_emojis");
        }
        return null;
    }

    public static String getAccessToken() {
        // Gives an empty string when the map is missing but null when only the key is absent, so
        // callers must handle both.
        return ConfigManager.getInstance().getConfigParams() != null ? ConfigManager.getInstance().getConfigParams().get("config_param_key_access_token") : "";
    }

    public static String getAccessKey() {
        return ConfigManager.getInstance().getConfigParams() != null ? ConfigManager.getInstance().getConfigParams().get("config_param_key_access_key") : "";
    }

    public static boolean isUseLocalConfig() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            String val = ConfigManager.getInstance().getConfigParams().get("config_param_key_use_local_config");
            if (!TextUtils.isEmpty(val) && "1".equals(val)) {
                return true;
            }
        }
        return false;
    }
}
