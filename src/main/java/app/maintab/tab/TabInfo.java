/*
 * Immutable pairing of a tab name with an integer id, both set once in the constructor.
 */
package app.maintab.tab;

public class TabInfo {
    public final String tabName;
    public final int tabId;

    public TabInfo(String name, int id) {
        tabName = name;
        tabId = id;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }
}
