package com.taobao.android.searchbaseframe.datasource;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

/** Told when a cell is shown, and when it leaves the screen (with how long it stayed, in ms). */
public interface CellExposureListener {

    default void onCellShown(int position, BaseTypedBean bean, BaseSearchResult result, SearchDataSource dataSource) {
    }

    default void onCellRemoved(int position, BaseTypedBean bean, long stayTTL, BaseSearchResult result, SearchDataSource dataSource) {
    }
}
