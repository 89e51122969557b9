/*
 * Keeps one shared registry of TabGroup objects keyed by string, reached through the static
 * instance. putPage creates the map, so getPage and getPages return null until putPage has run at
 * least once. TabConfig and TabInfo are serializable holders for a key and its tab item strings.
 */
package com.taobao.global.maintab.tabpage;

import android.text.TextUtils;

import app.maintab.tab.TabGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TabPageManager {

    public static TabPageManager instance = new TabPageManager();

    public HashMap<String, TabGroup> tabPages;

    public static TabPageManager getInstance() {
        return instance;
    }

    public TabGroup getPage(String key) {
        if (tabPages == null) {
            return null;
        }

        return tabPages.get(key);
    }

    public Map<String, TabGroup> getPages() {
        return tabPages;
    }

    /**
     * The map is created before the arguments are checked, so even a rejected call leaves getPages
     * returning an empty map instead of null.
     */
    public boolean putPage(String key, TabGroup page) {
        if (tabPages == null) {
            tabPages = new HashMap<>(1);
        }
        if (TextUtils.isEmpty(key) || page == null) {
            return false;
        }
        tabPages.put(key, page);
        return true;
    }

    public static class TabConfig implements Serializable {

        public String key;

        public TabInfo[] tabs;

    }

    public static class TabInfo implements Serializable {

        public String tabItem;
    }

}
