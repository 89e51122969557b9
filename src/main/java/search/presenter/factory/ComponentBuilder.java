/*
 * Declares a one-method builder that makes a CellExposureListener from a search data source and a
 * page host.
 */
package search.presenter.factory;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;

public interface ComponentBuilder {
    /**
     * Only the host is narrowed to sources yielding BaseSearchResult; the first argument takes any
     * SearchDataSource.
     */
    CellExposureListener createComponent(SearchDataSource<?, ?> SearchDataSource, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> parent);
}
