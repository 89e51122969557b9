package app.badge;

/**
 * Whether the cart badge is shown. One instance for the app.
 */
public class BadgeManager {

    private static final BadgeManager INSTANCE = new BadgeManager();

    private boolean visible = true;

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
