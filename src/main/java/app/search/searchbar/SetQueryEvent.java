/*
 * Event carrying text the search bar should show without searching.
 */
package app.search.searchbar;

public class SetQueryEvent {

    public String query;

    public static SetQueryEvent ofQuery(String query) {
        return new SetQueryEvent(query);
    }


    public SetQueryEvent(String query) {
        this.query = query;
    }
}
