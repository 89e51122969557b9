package suggestion.navigation;

/**
 * Click event for shop suggestion cells. It carries the URL to open, the display text and the list
 * position.
 */
public class ShopNavigationTarget {

	public String url;

	public String text;

	public String query;

	public int position;

	public ShopNavigationTarget(String url, String text, int position) {
		this.url = url;
		this.text = text;
		this.query = text;
		this.position = position;
	}

	public static ShopNavigationTarget create(String url, String displayText, int position) {
		return new ShopNavigationTarget(url, displayText, position);
	}
}
