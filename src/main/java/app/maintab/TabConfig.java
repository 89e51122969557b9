/*
 * Holds the tab items and pop-layer plugins that MainTabInitializer.init reads.
 */
package app.maintab;

import app.maintab.tab.TabItem;
import app.tabs.TabActivityPlugin;

public class TabConfig {
    public TabItem[] tabs;

    public TabActivityPlugin[] popLayers;

}
