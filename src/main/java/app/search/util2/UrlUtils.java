/*
 * Decodes percent-encoded UTF-8 text, mapping null or empty input to "" and '+' to a space.
 */
package app.search.util2;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtils {
    public static String decodeUrl(String url) throws UnsupportedEncodingException {
        return TextUtils.isEmpty(url) ? "" : URLDecoder.decode(url, "UTF-8");
    }
}
