/*
 * An ordered, named group of tabs, built through Builder, which drops null items and yields null
 * when nothing was added.
 */
package app.maintab.tab;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabGroup {
    public final List<TabItem> tabs;
    public final String name;

    public String getName() {
        return name;
    }

    /**
     * Compares each tab's full path from getPath, not the simple tab path, and the first match
     * wins. With tabs /maintab/home and /maintab/cart, the path /maintab/cart gives 1. Null, empty
     * or unmatched paths give -1.
     */
    public int indexOfPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        int index = 0;
        for (TabItem item : tabs) {
            if (item.getPath().equals(path)) {
                return index;
            }

            index++;
        }

        return -1;
    }

    public List<TabItem> getTabs() {
        return tabs;
    }

    public TabGroup(String path, List<TabItem> range) {
        tabs = range;
        this.name = path;
    }

    public static class Builder {
        public List<TabItem> tabs = new ArrayList<>();

        public final String name;

        public Builder(String path) {
            name = path;
        };

        public Builder add(TabItem item) {
            if (item != null) {
                tabs.add(item);
            }

            return this;
        }

        public TabGroup build() {
            if (tabs.size() < 1) {
                return null;
            }

            // The wrapper is a view of the builder's list, so later add calls on the same builder
            // still show up in the built group.
            return new TabGroup(name, Collections.unmodifiableList(tabs));
        }
    }

}
