// Stand-in for the maker's user-tracking SDK: a tracker. Every hit and page event is written to
// the log (tag "UT"); page properties are kept per page object until it disappears.
package com.ut.mini;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Properties from updateNextPageProperties wait in a pending map until pageAppear gives that map
 * to the page and starts a new one; updatePageProperties adds to the page's map, which the
 * getPageSpm methods read. Page maps sit in a WeakHashMap, so an entry goes when pageDisAppear
 * removes it or the page object is collected.
 */
public class UTTracker {
    private static final String TAG = "UT";
    private final String name;
    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private Map<String, String> nextPageProperties = new HashMap<>();

    public UTTracker(String name) {
        this.name = name;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(globalProperties);
        if (hit != null) {
            all.putAll(hit);
        }
        Log.i(TAG, name + " send " + all);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        pageProperties.put(page, nextPageProperties);
        nextPageProperties = new HashMap<>();
        Log.i(TAG, name + " pageAppear " + pageName + " " + pageProperties.get(page));
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page, page == null ? null : page.getClass().getSimpleName());
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        Log.i(TAG, name + " pageDisAppear " + (page == null ? null : page.getClass().getSimpleName())
                + " " + pageProperties.remove(page));
    }

    public void skipPage(Object page) {
        Log.i(TAG, name + " skipPage " + (page == null ? null : page.getClass().getSimpleName()));
    }

    public void skipPageBack(Object page) {
        Log.i(TAG, name + " skipPageBack " + (page == null ? null : page.getClass().getSimpleName()));
    }

    public synchronized void updatePageName(Object page, String pageName) {
        Log.i(TAG, name + " updatePageName " + pageName);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (properties != null) {
            pageProperties.computeIfAbsent(page, k -> new HashMap<>()).putAll(properties);
        }
    }

    public void updatePageUrl(Object page, Uri url) {
        Log.i(TAG, name + " updatePageUrl " + url);
    }

    public void updatePageStatus(Object page, UTPageStatus status) {
        Log.i(TAG, name + " updatePageStatus " + status);
    }

    public void updatePageUtparam(Object page, String utparam) {
        Log.i(TAG, name + " updatePageUtparam " + utparam);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    /** The page's "spm-url" property, or null. */
    public synchronized String getPageSpmUrl(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        return properties == null ? null : properties.get("spm-url");
    }

    /** The page's "spm-pre" property, or null. */
    public synchronized String getPageSpmPre(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        return properties == null ? null : properties.get("spm-pre");
    }

    public void updateNextPageUtparam(String utparam) {
        Log.i(TAG, name + " updateNextPageUtparam " + utparam);
    }
}
