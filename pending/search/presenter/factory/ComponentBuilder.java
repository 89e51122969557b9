package search.presenter.factory;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.frame.base.core.data.CellExposureListener;
import search.frame.base.core.data.source.SearchDataSource;
import search.frame.base.core.srp.module.common.PageHost;

public interface ComponentBuilder {
    /**
     * Builds the exposure listener for one data source and the page host that owns it.
     */
    CellExposureListener createComponent(SearchDataSource<?, ?> SearchDataSource, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> parent);
}
