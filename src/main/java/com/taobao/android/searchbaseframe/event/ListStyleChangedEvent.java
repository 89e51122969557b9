/*
 * Carries the list style the user chose and the data source it applies to, both fixed at creation.
 * getSearchDatasource returns the same object as the public dataSource field.
 */
package com.taobao.android.searchbaseframe.event;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.util.ListStyle;

/**
 * Posted when the user switches the list between rows and grid.
 */
public class ListStyleChangedEvent {

    public final ListStyle listStyle;
    public final SearchDataSource dataSource;

    public ListStyleChangedEvent(ListStyle listStyle, SearchDataSource dataSource) {
        this.listStyle = listStyle;
        this.dataSource = dataSource;
    }

    public static ListStyleChangedEvent create(ListStyle listStyle, SearchDataSource dataSource) {
        return new ListStyleChangedEvent(listStyle, dataSource);
    }

    public SearchDataSource getSearchDatasource() {
        return dataSource;
    }
}
