/*
 * Carries the URL, query and list position of a tapped suggestion in public fields. create just
 * forwards its arguments to the constructor.
 */
package suggestion.navigation;

public class QueryNavigationTarget {

	public String url;

	public String query;

	public int position;

	public QueryNavigationTarget(String url, String query, int position) {
		this.url = url;
		this.query = query;
		this.position = position;
	}

	public static QueryNavigationTarget create(String url, String query, int position) {
		return new QueryNavigationTarget(url, query, position);
	}

}
