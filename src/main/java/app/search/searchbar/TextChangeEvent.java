/*
 * Carries the trimmed input text; SearchBarPresenter posts one on every edit.
 */
package app.search.searchbar;

/**
 * Description : search input content changed
 */
public class TextChangeEvent {

    public String query;

    public static TextChangeEvent ofQuery(String query) {
        return new TextChangeEvent(query);
    }

    public TextChangeEvent(String query) {
        this.query = query;
    }
}
