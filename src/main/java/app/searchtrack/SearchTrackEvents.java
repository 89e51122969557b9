package app.searchtrack;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

/**
 * Posted on the search core's event bus with the first result of a search session, for the
 * page-view tracking of that result.
 */
public class SearchTrackEvents {
    public final BaseSearchResult result;
    public final SearchDataSource dataSource;

    public SearchTrackEvents(BaseSearchResult result, SearchDataSource dataSource) {
        this.result = result;
        this.dataSource = dataSource;
    }

    public static SearchTrackEvents create(BaseSearchResult result, SearchDataSource dataSource) {
        return new SearchTrackEvents(result, dataSource);
    }
}
