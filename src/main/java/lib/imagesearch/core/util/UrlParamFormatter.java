/*
 * Appends query parameters to a URL through Android's Uri builder, which encodes keys and values;
 * the map form folds each entry into the running URL.
 */
package lib.imagesearch.core.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Adds query parameters to URLs.
 */
public class UrlParamFormatter {

    public static String appendParam(String url, String key, String value) {
        // An empty URL or key, or a null value, returns the URL unchanged, so such map entries are
        // skipped.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        String out = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out = appendParam(out, entry.getKey(), entry.getValue());
        }
        return out;
    }

    public static String buildUrl(String url, Map params) {
        return appendParams(url, (Map<String, String>) params);
    }
}
