package app.hybrid.container.extension.weex.prefetch;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.prefetchx.core.data.PFMtop;
import com.alibaba.fastjson.JSONObject;

import shared.app.core.network.prefetch.config.PrefetchConfig;

/**
 * Rules of the prefetch a Weex page asks for (remote config "hybrid_prefetch"): whether it is on, how
 * long a prefetched answer stays valid, and the prefetch address of a page's RPC call.
 */
public final class PrefetchUtils {
    private PrefetchUtils() {
    }

    public static boolean isEmbeddedPrefetchEnabled() {
        return PrefetchConfig.isEnabled();
    }

    /** How long (ms) a prefetched answer may be used. */
    public static long getMaxAge() {
        return PrefetchConfig.getExpireMillis();
    }

    /**
     * The address the prefetch library takes an RPC call by: "mtop://api/v?prefetch_mtop={call}";
     * empty when the call names no api.
     */
    public static String buildMtopUrl(JSONObject params) {
        String api = params == null ? null : params.getString("api");
        if (TextUtils.isEmpty(api)) {
            return "";
        }
        String v = params.getString("v");
        return new Uri.Builder().scheme("mtop").authority(api).appendPath(TextUtils.isEmpty(v) ? "1.0" : v)
                .appendQueryParameter(PFMtop.KEY, params.toJSONString()).build().toString();
    }

    /**
     * The prefetch calls a page's link names (query parameter prefetch_mtop, one call as JSON
     * text); empty when it names none.
     */
    public static List<String> getPrefetchConfigs(Uri pageUri) {
        List<String> configs = new ArrayList<>();
        String call = pageUri != null && pageUri.isHierarchical() ? pageUri.getQueryParameter(PFMtop.KEY) : null;
        if (!TextUtils.isEmpty(call)) {
            configs.add(call);
        }
        return configs;
    }

    /** The key of an RPC address's prefetched answer: the MD5 of the address, upper-case hex. */
    public static String getPrefetchKey(String mtopUrl) {
        if (TextUtils.isEmpty(mtopUrl)) {
            return "";
        }
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(mtopUrl.getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02X", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
