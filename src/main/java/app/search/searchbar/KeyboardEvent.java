/*
 * Event asking the search bar to show the keyboard when visible is true.
 */
package app.search.searchbar;

public class KeyboardEvent {
    public boolean visible;

    public KeyboardEvent(boolean visible) {
        this.visible = visible;
    }
}
