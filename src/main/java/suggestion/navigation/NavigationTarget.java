/*
 * Holds a navigation URL and the list position of a tapped suggestion. create is a static
 * shorthand for the constructor.
 */
package suggestion.navigation;

public class NavigationTarget {

	public String url;

	public int position;

	public NavigationTarget(String url, String displayText, int position) {
		this.url = url;
		this.position = position;
	}

	public static NavigationTarget create(String url, String displayText, int position) {
		return new NavigationTarget(url, displayText, position);
	}

}
