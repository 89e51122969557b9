/*
 * Parses color and integer strings leniently, returning a caller-given default instead of throwing
 * on malformed input.
 */
package app.homepage.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Locale;

import app.log.Logger;

public class SafeColorParser {

    /**
     * Adds a leading # if missing and lowercases the text. Only hex digits among characters 1 to 8
     * are kept, and 6 or 8 digits are required. Example: FF0000 becomes #ff0000 and is parsed.
     * #12G456 drops the G, giving #12456, and returns def. #abc also returns def.
     */
    public static int parseColor(String color, int def) {
        if (color != null && color.length() > 0) {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }

            color = color.toLowerCase(Locale.SIMPLIFIED_CHINESE);

            StringBuilder str = new StringBuilder();
            str.append("#");
            // Characters past index 8 are ignored, so #aabbccddee becomes #aabbccdd.
            for (int length = 1; length < 9; length++) {
                if (color.length() > length) {
                    char charAt = color.charAt(length);
                    if ((charAt >= '0' && charAt <= '9') || (charAt >= 'a' && charAt <= 'f')) {
                        str.append(charAt);
                    }
                }
            }

            color = str.toString();

            return (color.length() != 7 && color.length() != 9) ? def : Color.parseColor(color);
        } else {
            return def;
        }
    }

    public static int parseColorOrDefault(String color) {
        return parseColor(color, Color.parseColor("#333333"));
    }

    public static int parseColorOrZero(String color) {
        return parseColor(color, 0);
    }

    /**
     * Any parse failure, such as 12a or a value beyond the int range, is logged and returns
     * defValue.
     */
    public static int parseIntOrDefault(String intStr, int defValue) {

        if (TextUtils.isEmpty(intStr)) {
            return defValue;
        }

        try {
            return Integer.parseInt(intStr);
        } catch (Throwable ex) {
            Logger.error("Homepage", "SafeParser", "Failed to parseInt", ex);
            return defValue;
        }

    }
}
