package lib.imagesearch.core;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.dialog.ResultPageFactory;

/**
 * The capture page's modes: the tabs (a name and the factory of the page a capture in that mode
 * leads to) in the order they were registered, and which one is chosen. No tab is chosen (-1)
 * until one is selected.
 */
public class CapturePresenter {
    private static final List<Pair<String, ResultPageFactory>> TABS = new ArrayList<>();

    private int currentTab = -1;

    /** Adds a tab at the end. */
    public static void registerTab(String name, ResultPageFactory factory) {
        TABS.add(Pair.create(name, factory));
    }

    public static List<Pair<String, ResultPageFactory>> getTabList() {
        return Collections.unmodifiableList(TABS);
    }

    public static int getTabCount() {
        return TABS.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Chooses tab index (clamped to the tabs there are). */
    public void setCurrentTab(int index) {
        currentTab = TABS.isEmpty() ? -1 : Math.max(0, Math.min(index, TABS.size() - 1));
    }

    /** The user picked the tab index, named name. */
    public void selectTab(int index, String name) {
        setCurrentTab(index);
    }
}
