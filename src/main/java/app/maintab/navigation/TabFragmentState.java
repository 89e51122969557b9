package app.maintab.navigation;

import app.maintab.tab.TabItem;

public class TabFragmentState {
    public int selectedIconResId;
    public int unselectedIconResId;
    public boolean selected;

    /**
     * Only selected is stored; selectedIconResId and unselectedIconResId stay 0 until set from
     * outside.
     */
    public TabFragmentState(TabItem item, boolean selected) {
       item.getNavigationId();
       item.getIconResId();
       this.selected = selected;
    }
}
