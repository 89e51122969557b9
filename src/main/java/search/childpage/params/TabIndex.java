/*
 * Event payload carrying a tab index; ChildPagePresenter posts it to request a switch to that tab.
 */
package search.childpage.params;

public class TabIndex {
    public int tabIndex;
    public TabIndex(int tabIndex1) {
        this.tabIndex = tabIndex1;
    }
    public static TabIndex of(int currentTabIndex) {
        return new TabIndex(currentTabIndex);
    }
}
