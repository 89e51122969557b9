/*
 * Static helpers that recognise the business-link path and pull the target URL out of its url
 * query parameter, carrying the outer link's query parameters over to it.
 */
package g.r.j.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

public class DeepLinkUtils {

    public static String getBusinessLink(Uri uri) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String string = buildUrlWithQuery(url, uri.getQuery(), true);
            if (string.length() < 6000) {
                url = string;
            }
        } catch (Exception e) {
            Logger.error("Deeplink", "Utils", "getBusinessLink", e);
        }

        return url;
    }

    public static Map<String, String> parseQuery(String query, boolean needDecode) {
        Map<String, String> queryMap = new TreeMap<>();
        if (query == null) {
            return queryMap;
        }

        // A part keeps its value only if it has exactly one '='. "a=" or "a=b=c" keeps a with an
        // empty value, an empty part is dropped, and a repeated key keeps its last value.
        String[] splits = query.split("&");
        for (String split : splits) {
            String[] values = split.split("=");
            if (values.length == 2) {
                if (needDecode) {
                    queryMap.put(urlDecode(values[0]), urlDecode(values[1]));
                } else {
                    queryMap.put(values[0], values[1]);
                }
            } else if (!TextUtils.isEmpty(values[0])) {
                if (needDecode) {
                    queryMap.put(urlDecode(values[0]), "");
                } else {
                    queryMap.put(values[0], "");
                }
            }
        }
        return queryMap;
    }


    public static String buildUrlWithQuery(String urlWithoutQuery, String query, boolean needDecode) {
        Map<String, String> queryMap = parseQuery(query, needDecode);

        Uri.Builder uriBuilder = Uri.parse(urlWithoutQuery).buildUpon();
        if (!queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return uriBuilder.toString();
    }

    public static boolean isBusinessLink(Uri uri) {
        return TextUtils.equals("/business/link", uri.getPath());
    }

    public static String urlDecode(String source) {
        if (source == null) {
            return "";
        }

        try {
            // An UnsupportedEncodingException is logged and yields an empty string, the same
            // result as null input.
            return URLDecoder.decode(source, "UTF8");
        } catch (UnsupportedEncodingException e) {
            Logger.error("Deeplink", "Utils", "urlDecode", e);
        }

        return "";
    }
}
