package suggestion.navigation;

/**
 * Click event for list suggestion cells. It carries the URL to open, the display text and the list
 * position.
 */
public class ListNavigationTarget {

	public String url;

	public String text;

	public String query;

	public int position;

	public ListNavigationTarget(String url, String text, int position) {
		this.url = url;
		this.text = text;
		this.query = text;
		this.position = position;
	}

	public static ListNavigationTarget create(String url, String displayText, int position) {
		return new ListNavigationTarget(url, displayText, position);
	}
}
