/*
 * Keeps one group's tabs both in order and by navigation id, and drives a NavController to them.
 * setup must run before the lookup and navigate methods; until then they see empty collections.
 * Each setup call appends, so a second call duplicates tabList entries, while the map keeps the
 * last tab per id.
 */
package app.maintab.navigation;

import android.text.TextUtils;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.maintab.tab.TabGroup;
import app.maintab.tab.TabItem;

import androidx.navigation.fragment.FragmentNavigator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabNavigationHelper {
    public Map<Integer, TabItem> tabsByNavId;

    public ArrayList<TabItem> tabList;

    public TabNavigationHelper(String key) {
        tabsByNavId = new HashMap<>(5);
        tabList = new ArrayList<>(5);
    }

    public void register(int navId, TabItem tab) {
        tabsByNavId.put(navId, tab);
    }


    /**
     * Looks the destination up by its class name, the same tag TabNavigator uses. The lookup
     * happens in the child manager of the current primary fragment, and the result is null when
     * there is no primary.
     */
    public Fragment findFragment(FragmentNavigator.Destination navDestination, androidx.fragment.app.FragmentManager fragmentManager) {
        String tag = navDestination.getClassName();
        if (fragmentManager.getPrimaryNavigationFragment() != null) {
            return fragmentManager.getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag(tag);
        } else {
            return null;
        }
    }

    public TabItem getTab(int navId) {
        return tabsByNavId.get(navId);
    }

    public ArrayList<TabItem> getTabs() {
        return tabList;
    }

    public void setup(TabGroup tabGroup, Menu menu) {

        for (TabItem tab : tabGroup.getTabs()) {
            tabList.add(tab);
            register(tab.getNavigationId(), tab);
        }
    }

    /**
     * Out-of-range indexes are ignored silently. For example, index 1 navigates to the second tab
     * that setup added.
     */
    public void navigateToIndex(NavController navController, int controllerIndex) {
        if (controllerIndex >= 0 && controllerIndex < tabList.size()) {
            navController.navigate(tabList.get(controllerIndex).getNavigationId());
        }

    }

    /**
     * Matches the full path set by setContainerPath, not the simple tab path. Every matching tab
     * is navigated to in list order, so the last match is where navigation ends.
     */
    public void navigateToPath(NavController navController, String path) {
        for (TabItem item : tabList) {
            if (TextUtils.equals(path, item.getPath())) {
                navController.navigate(item.getNavigationId());
            }
        }
    }
}
