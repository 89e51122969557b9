/*
 * Merges online JSON configuration with a second config, and parses integers with a fallback
 * value; merge changes and returns its first argument.
 */
package app.config.online

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject

class OnlineConfigUtil {

    companion object ConfigMerger {

        /**
         * Java-callable shortcut that parses with the default fallback of 0.
         */
        @JvmStatic
        fun parseIntOrDefault(string: String): Int {
            return parseInt(string)
        }

        //将两份json数据合并成一份
        fun merge(onlineConfig: JSONObject, config: JSONObject?): JSONObject {
            if (config == null) {
                return onlineConfig
            }
            // Keys missing from onlineConfig are copied in, and where config holds a JSONObject
            // under a key both share, the merge recurses; otherwise onlineConfig's value wins,
            // e.g. {a:1,b:{x:1}} merged with {a:2,b:{y:2},c:3} gives {a:1,b:{x:1,y:2},c:3}.
            for (key in config.keys) {
                val value = config[key]
                if (!onlineConfig.containsKey(key)) {
                    onlineConfig[key] = config[key]
                } else if (value is JSONObject) {
                    val jsonObject = onlineConfig.getJSONObject(key)
                    merge(jsonObject, value as JSONObject?)
                }
            }
            return onlineConfig
        }

        /**
         * Returns failed for an empty string or any text toInt rejects, e.g. "12a" gives 0 by
         * default; the exception is only printed.
         */
        fun parseInt(before: String, failed: Int = 0): Int {
            if (TextUtils.isEmpty(before)) {
                return failed
            }
            var result = failed
            try {
                result = before.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }
}
