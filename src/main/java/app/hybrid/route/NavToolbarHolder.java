/*
 * Lazily created shared holder for one NavToolbar reference that callers set, read and clear.
 */
package app.hybrid.route;

import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

/**
 * 导航栏持有者
 */
public class NavToolbarHolder {

    public static volatile NavToolbarHolder instance;
    public volatile NavToolbar toolbar;

    /**
     * Double-checked locking on the volatile field lets getInstance create just one holder even
     * when first calls race.
     */
    public static NavToolbarHolder getInstance() {
        if (instance == null) {
            synchronized (NavToolbarHolder.class) {
                if (instance == null) {
                    instance = new NavToolbarHolder();
                }
            }
        }
        return instance;
    }

    public NavToolbar getToolbar() {
        return toolbar;
    }


    public void clearToolbar() {
        toolbar = null;
    }

    public void setToolbar(NavToolbar toolbar) {
        this.toolbar = toolbar;
    }


}
