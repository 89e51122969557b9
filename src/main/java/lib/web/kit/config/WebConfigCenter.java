package lib.web.kit.config;

/**
 * Whether the app's web settings apply to the web views: switched on by the app's H5 web view.
 */
public class WebConfigCenter {
    private static final WebConfigCenter INSTANCE = new WebConfigCenter();

    private volatile boolean enabled;

    public static WebConfigCenter getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
