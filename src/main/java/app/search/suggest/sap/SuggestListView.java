/*
 * Presenter contract for the suggestion list: it takes the cell list to display and has the
 * recycler view as its view.
 */
package app.search.suggest.sap;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

import java.util.List;

public interface SuggestListView extends BasePresenterContract<SuggestRecyclerView, SapSuggestWidget> {
    void setData(List<TypedBean> items);
}
