/*
 * Validates config JSON objects key by key, and uses that check to filter A/B-test rewrites.
 * isValidConfig checks only times, priority, freq, startTime, endTime and type, and passes any
 * other key. getAbTestConfig lets the registered A/B-test adapter rewrite a config string, drops a
 * rewrite that fails isValidConfig, and returns the adapter's first value paired with the config
 * serialized back to a string.
 */
package dorverex;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

import adapter.ConfigAdapters;
import app.config.online.JsonUtils;
import app.util.LogUtils;
import rule.RuleChecker;

public class ConfigUtils {
    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance is only parsed while
     * holding its own lock.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Returns false for a null config or for the first value that fails its key's rule, and true
     * otherwise. Keys that are empty or map to null are skipped.
     */
    public static boolean isValidConfig(JSONObject config) {
        if (config == null) return false;
        Object value = null;
        try {
            Set<String> keys = config.keySet();
            for (String key : keys) {// 校验 key 的 value 类型
                value = config.get(key);
                if (TextUtils.isEmpty(key) || value == null) continue;
                boolean pass;
                switch (key) {
                    case "times":
                    case "priority":// 优先级
                        // Accepts any Number, or a String made only of digits: 3 and "12" pass,
                        // and so does the number -1, but the string "-1" fails because '-' is not
                        // a digit.
                        pass = value instanceof Number || (value instanceof String && TextUtils.isDigitsOnly((String) value));
                        break;
                    case "freq":// 全局频次
                        JSONObject json;
                        if (value instanceof JSONObject) {
                            json = (JSONObject) value;
                        } else if (value instanceof String) {
                            json = JsonUtils.parseObject((String) value);
                        } else {
                            return false;
                        }
                        // Only checks that freqSecs and freqMaxCount are present, not what types
                        // they have.
                        pass = json.containsKey("freqSecs") && json.containsKey("freqMaxCount");
                        break;
                    case "startTime":
                    case "endTime":// 时间
                        String timeStr;
                        if (!(value instanceof String)) {
                            timeStr = String.valueOf(value);
                        } else {
                            timeStr = (String) value;
                        }
                        try {
                            synchronized (DATE_FORMAT) {
                                // The parsed time is thrown away; all that matters is whether
                                // parsing succeeds.
                                DATE_FORMAT.parse(timeStr).getTime();
                            }
                            pass = true;
                        } catch (ParseException e) {
                            try {
                                // Fallback for numeric times: the Number 12345 becomes "12345",
                                // fails the date pattern and passes here, while "abc" fails both
                                // checks and is rejected.
                                Long.parseLong(timeStr);
                                pass = true;
                            } catch (NumberFormatException ex) {
                                pass = false;
                            }
                        }
                        break;
                    case "type"://类型
                        if (!(value instanceof String)) {
                            // A non-string type returns false without the debug log, just like a
                            // freq that is neither an object nor a string.
                            return false;
                        }
                        pass = RuleChecker.getInstance().isValidType((String) value);
                        break;
                    default:// 其他类型不做校验
                        pass = true;
                }
                if (!pass) {
                    LogUtils.debug("ConfigUtils.configValueCheck.checkFail.%s.%s.", key, value);
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            LogUtils.error("ConfigUtils.configValueCheck.error.", e);
            // 出错时不过滤
            return true;
        }
    }


    public static Pair<String, String> getAbTestConfig(String abTestJsonStr) {
        Pair<String, String> result = null;
        try {
            if (ConfigAdapters.getInstance().getAbTestAdapter() != null) {
                Pair<String, JSONObject> pair = ConfigAdapters.getInstance().getAbTestAdapter().reWriteConfigForABTest(abTestJsonStr);
                // A rewrite that gives no pair, or one whose config fails isValidConfig (a null
                // config included), is discarded.
                if (pair == null || !isValidConfig(pair.second)) {
                    return null;
                }
                String jsonStr = JsonUtils.toJSONString(pair.second);
                result = new Pair<String, String>(pair.first, jsonStr);
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed. Because result is assigned last, the method then
            // returns null.
            LogUtils.error("ConfigUtils.reWriteConfigForABTest.error.", t);
        }
        return result;
    }

}
