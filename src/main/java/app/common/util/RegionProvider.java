/*
 * Returns fixed region values as string literals; nothing is read at runtime.
 */
package app.common.util;

public class RegionProvider {
    public static String getRegion() {
        return "tw";
    }

    public static String getDefaultRegion() {
        return "";
    }
}
