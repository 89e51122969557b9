/*
 * Process-wide on/off switch held in one static field, false until enable() is called.
 */
package app.search.util2;

public class SearchFlag {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    public static void enable() {
        enabled = true;
    }
}
