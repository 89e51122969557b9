/*
 * Converts strings into booleans, colour ints and ints, and returns a default supplied by the
 * caller when the input is null, empty or can't be used. The int and boolean paths log any
 * exception with its stack trace under the "SafeParser" tag, while the colour path checks the text
 * by hand before parsing.
 */
package app.color;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class SafeParser {
    public static boolean parseBoolean(String str, boolean defaultValue) {
        // TextUtils.isEmpty covers both null and "", so neither ever reaches the parser.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
            Log.e("SafeParser", Log.getStackTraceString(e));
            return defaultValue;
        }
    }

    public static int parseColor(String str, int defaultColor) {
        StringBuilder sb;
        if (str != null) {
            if (str.length() > 0) {
                // A leading '#' is added only when missing, so "ff0000" and "#ff0000" normalize to
                // the same text.
                if (str.startsWith("#")) {
                    sb = new StringBuilder();
                } else {
                    sb = new StringBuilder();
                    sb.append("#");
                }
                sb.append(str);
                String lowerCase = sb.toString().toLowerCase(Locale.SIMPLIFIED_CHINESE);
                // Keeps only hex digits from the first eight characters after '#'
                StringBuilder hexBuilder = new StringBuilder();
                hexBuilder.append("#");
                // Only positions 1 to 8 are scanned and anything that is not a hex digit is
                // dropped, so "ff00zz00" keeps f,f,0,0,0,0 and becomes "#ff0000".
                for (int index = 1; index < 9 && index < lowerCase.length(); index++) {
                    char charAt = lowerCase.charAt(index);
                    if ((charAt >= '0' && charAt <= '9') || (charAt >= 'a' && charAt <= 'f')) {
                        hexBuilder.append(charAt);
                    }
                }
                String hex = hexBuilder.toString();
                // Color.parseColor accepts #RRGGBB or #AARRGGBB, which with '#' are 7 or 9
                // characters; a short form like "#fff" (length 4) returns the default.
                if (hex.length() == 7 || hex.length() == 9) {
                    defaultColor = Color.parseColor(hex);
                }
            }
        }
        return defaultColor;
    }

    public static int parseInt(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            Log.e("SafeParser", Log.getStackTraceString(e));
            return defaultValue;
        }
    }
}
