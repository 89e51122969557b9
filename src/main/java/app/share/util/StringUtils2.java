/*
 * Null-tolerant string, collection and array checks, several of which treat blank text and the
 * literal word null as empty.
 */
package app.share.util;

import java.util.Collection;

/**
 * string utils
 */
public class StringUtils2 {
    public static boolean isEqual(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }
        // A null s1 with a non-null s2 returns false, since s2.equals(null) is false.
        return s1 == null ? s2.equals(s1) : s1.equals(s2);
    }

    public static boolean isEqualIgnoreCase(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }

        return s1 == null ? s2.equals(s1) : s1.equalsIgnoreCase(s2);
    }

    public static boolean isEmptyObject(Object obj) {
        // Null, blank, or any text that nonEmptyOrDefault maps to the default, such as " NULL ",
        // becomes "" and so counts as empty.
        return toStringOrDefault(obj, "").trim().length() == 0 || "null".equals(toStringOrDefault(obj, ""));
    }

    public static boolean isEmptyString(String str) {
        // Unlike isEmptyObject, only the exact lowercase "null" counts here, so "NULL" and " null
        // " are not empty.
        return (str == null || str.trim().length() == 0 || "null".equals(str));
    }

    public static boolean isEmptyCollection(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isHttpUrl(String url) {
        if (isEmptyString(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static String toStringOrDefault(Object obj, String defaultVal) {
        if (obj == null) {
            return defaultVal;
        }
        return nonEmptyOrDefault(obj.toString(), defaultVal);
    }

    public static String nonEmptyOrDefault(String str, String defaultVal) {
        if (str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim())) {
            return defaultVal;
        }
        return str;
    }

    public static boolean isWebUrl(String url) {
        if (isEmptyString(url)) {
            return false;
        } else if (url.startsWith("http://")) {
            return true;
        } else if (url.startsWith("https://")) {
            return true;
        } else {
            return false;
        }
    }
}
