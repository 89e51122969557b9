/*
 * Null-or-empty checks for strings, objects and lists.
 */
package app.cart.util;

import java.util.List;

public class NullCheckUtils {
    public static boolean isBlank(String str) {
        boolean ret = false;
        // Trimming makes whitespace-only strings such as "  " count as blank.
        if (str == null || str.trim().length() == 0) {

            ret = true;
        }
        return ret;
    }

    public static boolean isNull(Object o) {
        boolean ret = false;
        if (o == null) {
            ret = true;
        }
        return ret;
    }

    public static boolean isListEmpty(List list) {
        boolean ret = false;
        if (list == null || list.isEmpty()) {
            ret = true;
        }
        return ret;
    }
}
