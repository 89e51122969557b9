package app.search.searchbar;

/**
 * Description : search request for the preset query when the input is empty
 */
public class QueryCategoryEvent {

    /**
     * Both values are copied from the page model when the input is empty.
     */
    public String from;
    public String suggestion;
}
