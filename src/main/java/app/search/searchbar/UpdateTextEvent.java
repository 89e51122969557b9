/*
 * Event whose text the search bar writes into its input, without searching.
 */
package app.search.searchbar;

public class UpdateTextEvent {

    public String text;

    public static UpdateTextEvent ofQuery(String query) {
        UpdateTextEvent event = new UpdateTextEvent();
        event.text = query;
        return event;
    }
}
