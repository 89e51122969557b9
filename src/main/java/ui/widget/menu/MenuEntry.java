/*
 * Immutable menu entry built either from a key and title with a zero badge, or from a badge count
 * and title with an empty key.
 */
package ui.widget.menu;

public class MenuEntry {
    public final String key;

    public final String title;

    public final int badgeCount;

    public MenuEntry(String key, String title) {
        this.key = key;
        this.title = title;
        this.badgeCount = 0;
    }

    public MenuEntry(int badgeCount, String title) {
        this.key = "";
        this.title = title;
        this.badgeCount = badgeCount;
    }
}
