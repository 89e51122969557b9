package app.maintab.navigation;

import app.maintab.tab.TabItem;

public class TabFragmentState {
    public int containerId;
    public int tabIndex;
    public boolean selected;

    /**
     * Only selected is stored; containerId and tabIndex stay 0 until set from outside.
     */
    public TabFragmentState(TabItem item, boolean selected) {
       item.getNavigationId();
       item.getIconResId();
       this.selected = selected;
    }
}
