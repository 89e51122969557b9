/*
 * Builds the home tab group from the configured tabs and gives each tab the /maintab container
 * path. It stores the group with TabPageManager under the key /maintab, then registers every
 * pop-layer plugin with TabPluginManager.
 */
package app.maintab;

import android.content.Context;
import android.text.TextUtils;

import app.maintab.tab.TabGroup;
import app.maintab.tab.TabItem;
import app.tabs.TabActivityPlugin;
import app.tabs.TabPluginManager;

import com.taobao.global.maintab.tabpage.TabPageManager;

public class MainTabInitializer {

    public static void init(Context context , TabConfig tabConfig) {
        TabGroup.Builder homeBuilder = new TabGroup.Builder("/maintab/home");
        for (TabItem item : tabConfig.tabs) {
            item.setContainerPath("/maintab");
            if (!TextUtils.isEmpty(item.getPath())) {
                homeBuilder.add(item);
            }
        }
        // The group's name is /maintab/home but its key is /maintab. If no tab was added, build
        // returns null and that null is what gets stored.
        TabPageManager.getInstance().putPage("/maintab" , homeBuilder.build());

        for (TabActivityPlugin plugin : tabConfig.popLayers) {
            TabPluginManager.INSTANCE.addPlugin(plugin);
        }
    }
}
