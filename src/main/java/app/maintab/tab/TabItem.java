/*
 * Describes one bottom tab: navigation id, title and icon resources, fragment class, click event
 * id and two paths. tabPath is the simple path given to the constructor. path is the full path
 * used for matching, and it stays null until setContainerPath joins a container path to it.
 */
package app.maintab.tab;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

public class TabItem {
    public final int navigationId;
    public final int titleResId;
    public int iconResId;
    public final Class<? extends Fragment> fragClass;
    public final String tabPath;
    public String path;

    public final String clickEventId;

    public TabItem(int navigationId, int titleResId, int iconResId,
            Class<? extends Fragment> fragmentClass, String path, String clickEventId) {
        this.navigationId = navigationId;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.fragClass = fragmentClass;
        this.tabPath = path;
        this.clickEventId = clickEventId;
    }

    public String getClickEventId() {
        return clickEventId;
    }

    public Class<? extends Fragment> getFragClass() {
        return fragClass;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNavigationId() {
        return navigationId;
    }

    public String getPath() {
        return path;
    }

    public String getSimpleTabPath() {
        return tabPath;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * A null or empty container leaves path unchanged. Container /maintab with tabPath cart gives
     * /maintab/cart.
     */
    public void setContainerPath(String containerPath) {
        if (TextUtils.isEmpty(containerPath)) {
            return;
        }

        path = containerPath + "/" + tabPath;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
