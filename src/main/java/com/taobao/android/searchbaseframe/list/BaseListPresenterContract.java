package com.taobao.android.searchbaseframe.list;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/**
 * The presenter half of a list widget.
 */
public interface BaseListPresenterContract<VIEW extends BaseListViewContract, WIDGET extends BaseListWidget2> extends BasePresenterContract<VIEW, WIDGET> {

    /** The data source the list shows, which list styles are decided by. */
    SearchDataSource getStyleOptions();

    boolean isNestedScrollEnabled();

    /** Asks for the next page when the list nears its end. */
    void onScrolled(int dy);
}
