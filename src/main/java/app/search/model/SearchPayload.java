/*
 * Pairs a SearchResult with a SearchParams2 in one object; of stores both references as given,
 * including null.
 */
package app.search.model;

import sap.core.SearchParams2;
import com.taobao.android.searchbaseframe.datasource.result.SearchResult;

public class SearchPayload {
	public SearchResult result;
	public SearchParams2 params;

	public static SearchPayload of(SearchResult result, SearchParams2 params) {
		SearchPayload c = new SearchPayload();
		c.result = result;
		c.params = params;
		return c;
	}
}
