/*
 * Blank checks in which null, empty and whitespace-only strings, such as "  ", all count as empty.
 */
package app.util.misc;

public class StringUtils2 {

    public static boolean isEmpty(String str) {
        return null == str || "".equals(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
