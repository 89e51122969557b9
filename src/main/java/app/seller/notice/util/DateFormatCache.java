/*
 * Keeps one SimpleDateFormat per pattern string in a static map, created with the default locale
 * the first time a pattern is requested. Lookup and insertion run under the map's lock, so
 * concurrent first requests for a pattern create only one instance.
 */
package app.seller.notice.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class DateFormatCache {
    public static HashMap<String, SimpleDateFormat> formatCache = new HashMap<>();

    public static SimpleDateFormat getFormat(String format) {
        synchronized (formatCache) {
            SimpleDateFormat dateFormat = formatCache.get(format);
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(format, Locale.getDefault());
                formatCache.put(format, dateFormat);
            }

            return dateFormat;
        }
    }
}
