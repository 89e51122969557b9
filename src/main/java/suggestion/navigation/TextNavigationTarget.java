/*
 * Carries a tapped suggestion's URL, display text, description and list position in public fields
 * set by the constructor. create passes its arguments on in the same order.
 */
package suggestion.navigation;

public class TextNavigationTarget {

	public String url;

	public String text;

	public String description;

	public int position;


	public TextNavigationTarget(String url, String text, String description, int position) {
		this.url = url;
		this.text = text;
		this.position = position;
		this.description = description;
	}

	public static TextNavigationTarget create(String url, String displayText, String descriptionText, int position) {
		return new TextNavigationTarget(url, displayText, descriptionText, position);
	}


}
