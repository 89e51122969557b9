/*
 * Posted by the search bar with a trimmed, non-empty query for the page to route.
 */
package app.search.searchbar;

public class SubmitQueryEvent {

    public String query;

    public static SubmitQueryEvent ofQuery(String query) {
        return new SubmitQueryEvent(query);
    }


    public SubmitQueryEvent(String query) {
        this.query = query;
    }
}
