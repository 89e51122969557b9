/*
 * String helpers that substitute a default for empty text or for unparsable integers.
 */
package app.utils;

import android.text.TextUtils;

public final class StringUtils2 {

    public static String defaultIfEmpty(String raw, String defaultValue) {
        return TextUtils.isEmpty(raw) ? defaultValue : raw;
    }

    public static int parseIntOrZero(String raw) {
        return parseIntOrDefault(raw, 0);
    }

    public static int parseIntOrDefault(String raw, int defaultValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null, blank or out-of-range input,
            // so each of these yields the default.
            return Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
