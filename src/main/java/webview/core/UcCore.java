package webview.core;

/**
 * State of the UC web core for the performance records of hybrid pages. Pages here render in the
 * system WebView (the hybrid set-up turns the UC core off), so the core is never loaded.
 */
public class UcCore {
    public static final int STATE_NOT_LOADED = 0;

    private static final UcCore INSTANCE = new UcCore();

    public static UcCore getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return STATE_NOT_LOADED;
    }
}
