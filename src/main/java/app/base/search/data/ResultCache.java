package app.base.search.data;

import com.taobao.android.searchbaseframe.datasource.result.SearchResult;

/** The kept copy of a data source's last answer, shown before the next one arrives. */
public class ResultCache {

    /** Where a data source keeps the JSON of its last answer. */
    public interface Store {

        /** The kept JSON, or null when there is none. */
        String readCache();

        void writeCache(String jsonStr, SearchResult result);
    }
}
