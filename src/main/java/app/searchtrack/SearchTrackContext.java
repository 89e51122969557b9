/*
 * Pairs a search result with its search params in a SearchPayload subclass; create fills the
 * inherited result and params fields of a fresh instance.
 */
package app.searchtrack;

import com.taobao.android.searchbaseframe.datasource.result.SearchResult;

import app.search.model.SearchPayload;
import sap.core.SearchParams2;

public class SearchTrackContext extends SearchPayload {

    public static SearchTrackContext create(SearchResult result, SearchParams2 params) {
        SearchTrackContext ctx = new SearchTrackContext();
        ctx.result = result;
        ctx.params = params;
        return ctx;
    }
}
