package app.debug;

/**
 * Switches of the app's debug tools: whether they are on, and whether a debug tap is armed (the
 * next touch on a debug frame goes to its debug listener instead of the page).
 */
public class DebugFlags {
    public static volatile boolean enabled;
    public static volatile boolean pending;
}
