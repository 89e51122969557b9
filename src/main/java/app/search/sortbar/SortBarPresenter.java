/*
 * Declares sort bar actions the view requests: opening the filter, sort and function filter pages,
 * toggling the single filter and changing the list style.
 */
package app.search.sortbar;

import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

public interface SortBarPresenter extends BasePresenterContract<SortBarView, SortBarWidget> {
    void showFilterPage();

    void showSortPage();

    void selectSingleFilter(boolean selected);

    void setListStyle(ListStyle listStyle);

    void showFuncFilterPage();
}
