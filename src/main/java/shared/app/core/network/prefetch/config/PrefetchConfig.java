package shared.app.core.network.prefetch.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remote-config switches of the RPC prefetch for web and Weex pages (namespace "hybrid_prefetch"):
 * whether a page's RPC call may be answered from a prefetched answer, and how long such an answer
 * stays valid. A call is identified by its api, version and data.
 */
public final class PrefetchConfig {

    public static final String NAMESPACE = "hybrid_prefetch";
    public static final long DEFAULT_EXPIRE_MILLIS = 30_000L;

    private PrefetchConfig() {
    }

    /** Off unless remote config says "true". */
    public static boolean isEnabled() {
        return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(NAMESPACE, "enable", "false"));
    }

    public static long getExpireMillis() {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, "expireMillis", null);
        try {
            return TextUtils.isEmpty(value) ? DEFAULT_EXPIRE_MILLIS : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return DEFAULT_EXPIRE_MILLIS;
        }
    }

    /** The api, v and data (as JSON text) of a page's RPC call. */
    public static Map<String, String> toRequestParams(JSONObject params) {
        Map<String, String> out = new LinkedHashMap<>();
        if (params == null) {
            return out;
        }
        out.put("api", params.getString("api"));
        out.put("v", params.getString("v"));
        Object data = params.get("data");
        out.put("data", data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        return out;
    }

    /** The storage key of a prefetched answer; empty when the call names no api. */
    public static String toCacheKey(Map<String, String> requestParams) {
        String api = requestParams.get("api");
        if (TextUtils.isEmpty(api)) {
            return "";
        }
        return "prefetch_" + api + "_" + requestParams.get("v") + "_" + requestParams.get("data");
    }
}
