/*
 * Two URL helpers: one lower-cases only the scheme of a URL, the other tests whether a whole
 * string is a web URL.
 */
package app.url;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.PatternsCompat;
import java.util.regex.Matcher;

public class UrlNormalizer {

    public static String normalizeUrl(String origUrl) {
        String resultUrl = origUrl;
        try {
            if (origUrl != null) {
                origUrl = origUrl.trim();
                resultUrl = origUrl;
                Uri uri = Uri.parse(origUrl);
                if (uri == null) {
                    return origUrl;
                }

                String schema = uri.getScheme();
                if (TextUtils.isEmpty(schema)) {
                    return origUrl;
                }

                schema = schema.toLowerCase();
                // Uri.parse takes the scheme as the text before the first colon, so it is a prefix
                // of the trimmed string and substring keeps everything after it.
                resultUrl = String.format("%s%s", schema, origUrl.substring(schema.length()));
            }
        } catch (Throwable tr) {
            // ingore
        }

        return resultUrl;
    }

    /**
     * The whole string must match PatternsCompat.g. Blank input or any exception gives false.
     */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Matcher matcher = PatternsCompat.WEB_URL.matcher(url);
            return matcher.matches();
        } catch (Throwable tr) {
            // ignore
        }

        return false;
    }
}
