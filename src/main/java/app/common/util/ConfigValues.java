/*
 * Null-tolerant string helpers for comparing values and for falling back to a default when a value
 * is blank.
 */
package app.common.util;

public class ConfigValues {
    /**
     * Two nulls compare equal, and exactly one null compares unequal because
     * runtimeValue.equals(null) is false; otherwise plain equals decides.
     */
    public static boolean equalsNullable(String serverValue, String runtimeValue) {
        if (serverValue == null && runtimeValue == null) {
            return true;
        }
        if (serverValue == null) {
            return runtimeValue.equals(serverValue);
        }
        return serverValue.equals(runtimeValue);
    }

    public static boolean equalsIgnoreCaseNullable(String serverValue, String runtimeValue) {
        if (serverValue == null && runtimeValue == null) {
            return true;
        }
        if (serverValue == null) {
            return runtimeValue.equals(serverValue);
        }
        return serverValue.equalsIgnoreCase(runtimeValue);
    }

    public static boolean isEmptyArray(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * Falls back on null, on whitespace-only text, or on the word null in any case, such as " NULL
     * "; any other value is returned untrimmed.
     */
    public static String defaultIfBlank(String value, String defaultValue) {
        if (value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim())) {
            return defaultValue;
        }
        return value;
    }
}
