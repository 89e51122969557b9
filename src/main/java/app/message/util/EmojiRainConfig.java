/*
 * Reads the emoji-rain settings from the Orange namespace "message_emojis_rain_config" and uses
 * built-in defaults when a key is missing or empty. getEmojiRainData returns the JSON data config,
 * and shouldShowEmojiRain tests the current country against the "open" JSON array. A separate flag
 * in the "messenger" namespace controls the chat push delegate.
 */
package app.message.util;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class EmojiRainConfig {

    public static String getEmojiRainData() {
        Map<String, String> ot = OrangeConfig.getInstance().getConfigs("message_emojis_rain_config");
        String data = null;

        if (ot != null) {
            data = ot.get("data");
        }

        if (TextUtils.isEmpty(data)) {
            // The fallback has the same shape as a remote config: one "config" entry that pairs
            // trigger keywords with image URLs.
            data = "{\"config\":[{\"key\":[\"Selamat Hari Raya\",\"Aidilfitri\",\"ready\",\"tersedia\",\"Mubarak\",\"Ramadan\",\"Puasa\"],\"url\":[\"https://cdn.example/other/im/b9237d667fcf6201ddea929a789ec7cb.png\"]}]}";
        }

        return data;
    }

    public static boolean shouldShowEmojiRain() {
        Map<String, String> ot = OrangeConfig.getInstance().getConfigs("message_emojis_rain_config");

        String cc = ConfigUtil.getCurrentCountry();
        // With an empty country the method returns false without reading "open"; for example,
        // country "MY" against the default ["id","my"] lowercases to "my", matches and gives true.
        if (!TextUtils.isEmpty(cc)) {
            String cfgs = null;
            if (ot != null) {
                cfgs = ot.get("open");
            }
    
            if (TextUtils.isEmpty(cfgs)) {
                cfgs = "[\"id\",\"my\"]";
            }
            
            try {
                JSONArray arr = new JSONArray(cfgs);
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        if (TextUtils.equals(cc.toLowerCase(), arr.optString(i).toLowerCase())) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed "open" JSON is only logged, and the method falls through to false.
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean isChatPushDelegateEnabled() {
        // The comparison ignores case and a missing value defaults to "true", so the delegate is
        // on unless the config says otherwise.
        return "true".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("messenger", "useChatPushDelegate", "true"));
    }
}
