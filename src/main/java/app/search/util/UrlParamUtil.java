/*
 * Appends tracking query parameters to a URL without replacing ones it already carries.
 * appendTrackingParams runs appendQueryParam for eurl, etype and epid in turn.
 */
package app.search.util;

import android.net.Uri;

public class UrlParamUtil {
    public static String appendTrackingParams(String url, String ekey, String etype,
                                              String epid) {

        // A null or blank URL yields "" rather than null.
        if (url == null || url.trim().length() == 0)
            return "";

        url = appendQueryParam(url, "eurl", ekey);
        url = appendQueryParam(url, "etype", etype);
        url = appendQueryParam(url, "epid", epid);
        return url;

    }

    public static String appendQueryParam(String url, String paramName, String paramValue) {

        // A null or blank parameter name leaves the URL unchanged.
        if (paramName == null || paramName.trim().length() == 0)
            return url;

        Uri uri = Uri.parse(url);
        String value = uri.getQueryParameter(paramName);
        // if param does not exist in url
        if (value == null || value.trim().length() == 0) {
            Uri.Builder builder = uri.buildUpon();
            String path = uri.getPath();
            // if path is null or empty, append an empty path segment
            if (path == null || path.length() == 0)
                builder.appendPath("");

            url = builder.appendQueryParameter(paramName, paramValue).toString();
        }

        return url;
    }
}
