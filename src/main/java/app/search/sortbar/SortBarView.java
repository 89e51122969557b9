/*
 * Declares what SortBarPresenterImpl sets on the sort bar view: sort text and order, filter count
 * and label, function filter text and states, the single filter, the sort panel and the list
 * style. renderSortBar calls refreshSortBar after its setters.
 */
package app.search.sortbar;

import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface SortBarView extends ViewContract<RelativeLayout, SortBarPresenter> {

    /**
     * sortOrder is 1 for a priceasc item, -1 for pricedesc and 0 for any other value, as the
     * presenter computes it.
     */
    void setSortSelection(String sortName, int sortOrder);

    void setSingleFilterTitle(String title);

    void setSingleFilterSelected(boolean isSelected);

    void setFilterLabel(String label);

    void setFuncFilterText(String text);

    void setFilterSelected(boolean isSelected);

    void setFilterCountText(String filterCountText);

    void setFuncFilterSelectedState(boolean selected);

    void setFuncFilterActive(boolean isActive);

    void setSingleFilterPosition(int pos);

    void setFuncFilterHighlighted(boolean isSelected);

    void hideSortPanel();

    void showSortPanel();

    void refreshSortBar();

    void setListStyleView(ListStyle listStyle);

    void hideFuncFilter();
}
