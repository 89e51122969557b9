/*
 * String helpers for scanned text: one trims a URL and lowercases its scheme, the other tests
 * whether a whole string matches Android's web URL pattern.
 */
package scan.util;

import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger;

import androidx.core.util.PatternsCompat;
public class SafeUtils {
    public static String normalizeUrl(final String url) {
        String trim = url;
        try {
            // A null url throws here; the exception is logged and null is returned.
            trim = url.trim();

            // lowercase scheme
            Uri uri = Uri.parse(trim);
            if (uri == null) return trim;

            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) return trim;

            String formatter = String.format("%s%s", scheme.toLowerCase(), trim.substring(scheme.length()));

            return formatter;
        } catch (Throwable t) {
            Logger.error("ScanQRCode", "SafeUtils", "Failed to format url", t);
        }
        return trim;
    }

    public static boolean isWebUrl(String url) {
        boolean isUrl = false;

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // matches() needs the whole string to fit the pattern, not just contain a URL; an
            // exception is logged and gives false.
            isUrl = PatternsCompat.WEB_URL.matcher(url).matches();
        } catch (Throwable t) {
            Logger.error("ScanQRCode", "SafeUtils", "Failed to check isWebUrl", t);
        }

        return isUrl;
    }
}
