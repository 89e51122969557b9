/*
 * Process-wide singleton that holds badge counts per menu item id, the menu interaction listener
 * and a list of badge observers. setBadgeCount stores the count and then tells each observer, in
 * the order they were added, on the caller's thread.
 */
package ui.widget.menu;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class MenuManager {

    public static final MenuManager INSTANCE = new MenuManager();

    public static final MenuLabelProvider defaultLabelProvider = new DefaultMenuLabelProvider();

    public MenuInteractionListener listener;

    /**
     * SparseIntArray returns 0 for ids never set, so an unset item reads as no badge.
     */
    public final SparseIntArray badgeCounts = new SparseIntArray();

    /**
     * Duplicates are allowed: an observer added twice is notified twice, and each remove drops one
     * occurrence.
     */
    public List<BadgeObserver> observers = new ArrayList<>();

    public static MenuManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(BadgeObserver observer) {
        if (null != observer) {
            this.observers.add(observer);
        }
    }

    public void removeObserver(BadgeObserver observer) {
        if (null != observer) {
            this.observers.remove(observer);
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public MenuManager setListener(MenuInteractionListener listener) {
        this.listener = listener;

        return this;
    }

    public MenuInteractionListener getListener() {
        return listener;
    }

    public int getBadgeCount(int itemId) {
        return badgeCounts.get(itemId);
    }

    public void setBadgeCount(int itemId, int count) {
        badgeCounts.put(itemId, count);

        // Observers are told even when the count did not change; the list is iterated directly, so
        // callbacks should not add or remove observers.
        for (BadgeObserver observer : observers) {
            observer.onBadgeChanged(itemId, count);
        }
    }

    public interface BadgeObserver {
        void onBadgeChanged(int itemId, int count);
    }

    /**
     * Provides the titles and the menu resource for the menu items
     */
    public interface MenuLabelProvider {

        String getTitle(Context context, int itemId);

        int getMenuResource();
    }
}
