/*
 * Presenter that owns the suggestion adapter. init creates the adapter, makes sure the widget's
 * view exists and binds the adapter to the recycler view. After that, setData pushes new cells
 * into both a local copy and the adapter.
 */
package app.search.suggest.sap;

import com.taobao.android.searchbaseframe.parse.TypedBean;
import com.taobao.android.searchbaseframe.util.ListStyle;

import app.search.suggestion.cell.adapter.SuggestionListAdapter;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public class SuggestListPresenter extends BasePresenter2<SuggestRecyclerView, SapSuggestWidget> implements SuggestListView {

    public static final Factory<Void, SuggestListPresenter> FACTORY = new Factory<Void, SuggestListPresenter>() {
        @Override
        public SuggestListPresenter create(Void context) {
            return new SuggestListPresenter();
        }
    };

    /**
     * Final and cleared in place, so it always holds the cells from the last setData call.
     */
    public final List<TypedBean> items = new ArrayList<TypedBean>();
    public SuggestionListAdapter adapter;

    @Override
    public void init() {
        SapSuggestWidget widget = getWidget();
        // setData uses this adapter, so init has to run before any data arrives.
        adapter = new SuggestionListAdapter(ListStyle.LIST, widget.getActivity(), widget, 0);
        // ensureView comes before bindAdapter, since bindAdapter uses the recycler view that is
        // built with the widget's view.
        widget.ensureView();
        getIView().bindAdapter(adapter);
    }

    @Override
    public void setData(List<TypedBean> data) {
        items.clear();
        // A null list throws NullPointerException here, before the adapter is touched.
        items.addAll(data);
        adapter.setData(data);
    }

}
