/*
 * Manages a result list for its page. init subscribes the presenter to the page's current data
 * source and destroy unsubscribes it, so init must come first. onEventMainThread handles each
 * SearchResultEvent: it makes sure the view and adapter exist, moves the list to the data source's
 * current style, redraws it, and returns to the top after a new search. ensureAdapter adds a
 * scroll listener once; every downward scroll then goes to onScrolled, which asks for the next
 * page when the last visible cell nears the end.
 */
package com.taobao.android.searchbaseframe.list;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

/**
 * The presenter half of a list widget. It gives the list an adapter over the current result of
 * the page's data source, redraws it when a search ends, and asks for the next page when the
 * list is scrolled near its end.
 */
public abstract class BaseListPresenter<VIEW extends BaseListViewContract, WIDGET extends BaseListWidget2>
        extends BasePresenter2<VIEW, WIDGET> implements BaseListPresenterContract<VIEW, WIDGET> {

    /** How many cells before the end the next page is asked for. */
    public static final int PRELOAD_CELLS = 6;

    /**
     * Null until ensureAdapter succeeds. Once set, it stops a second adapter and a second scroll
     * listener from being made.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The style last applied to the view. onEventMainThread compares against it to detect a style
     * change.
     */
    private ListStyle listStyle;

    @Override
    public void init() {
        // Resolved through the widget's model. If the model is not a PageHost, or the page has no
        // current data source, nothing is subscribed.
        SearchDataSource dataSource = getDatasource();
        if (dataSource != null) {
            dataSource.subscribe(this);
        }
    }

    @Override
    public void destroy() {
        // Looked up again here rather than kept from init, so this unsubscribes from whichever
        // data source is current at destroy time.
        SearchDataSource dataSource = getDatasource();
        if (dataSource != null) {
            dataSource.unsubscribe(this);
        }
    }

    /** The adapter of the list; by default one over the page's result. */
    public RecyclerView.Adapter createAdapter(WIDGET widget, int spanCount, PageHost pageHost, ListStyle listStyle, Activity activity) {
        return new BaseListAdapter<>(listStyle, activity, widget, pageHost, spanCount);
    }

    /** Gives the list its adapter, once its view exists. */
    public void ensureAdapter() {
        // Does nothing until the view and its recycler view exist. Both the widget constructor and
        // onEventMainThread call this, so a later call finishes the setup.
        if (adapter != null || getIView() == null || getIView().getRecyclerView() == null) {
            return;
        }
        SearchDataSource dataSource = getDatasource();
        // With no data source the list starts in LIST style.
        listStyle = dataSource == null ? ListStyle.LIST : dataSource.getUIListStyle();
        adapter = createAdapter(getWidget(), getSpanCount(), getPageHost(), listStyle, getWidget().getActivity());
        // The layout manager is set for the style before the adapter is attached.
        getIView().setupStyle(listStyle);
        getIView().setAdapter(adapter);
        RecyclerView recyclerView = getIView().getRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                BaseListPresenter.this.onScrolled(dy);
            }
        });
    }

    public int getSpanCount() {
        // Two columns by default; this is passed to the adapter.
        return 2;
    }

    public PageHost getPageHost() {
        // Null when the model is not a PageHost, so every caller must handle a missing page host.
        Object model = getWidget().getModel();
        return model instanceof PageHost ? (PageHost) model : null;
    }

    /** The data source the list shows: the page's current one. */
    public SearchDataSource getDatasource() {
        PageHost host = getPageHost();
        return host == null ? null : host.getCurrentDatasource();
    }

    @Override
    public SearchDataSource getStyleOptions() {
        return getDatasource();
    }

    public RecyclerView.Adapter getListAdapter() {
        return adapter;
    }

    @Override
    public boolean isNestedScrollEnabled() {
        return false;
    }

    public void onEventMainThread(SearchResultEvent event) {
        // A result can arrive before the view or adapter exists. Both are created here, and if
        // there is still no adapter the result is not shown.
        getWidget().ensureView();
        ensureAdapter();
        if (adapter == null) {
            return;
        }
        SearchDataSource dataSource = getDatasource();
        // With no data source the style stays as it is. For example, a change from LIST to
        // WATERFALL makes the view a staggered grid and tells the adapter about the new style.
        ListStyle style = dataSource == null ? listStyle : dataSource.getUIListStyle();
        if (style != listStyle) {
            listStyle = style;
            getIView().setupStyle(style);
            if (adapter instanceof ListStyleHolder) {
                ((ListStyleHolder) adapter).setListStyle(style);
            }
        }
        adapter.notifyDataSetChanged();
        // Only a new search jumps to the top; a next page keeps the scroll position.
        if (event.isNewSearch()) {
            getIView().scrollToTop();
        }
        onDataReady();
    }

    /** Called after the list shows a new result. */
    public void onDataReady() {
    }

    /** Starts the first search of the page's data source. */
    public void loadData() {
        SearchDataSource dataSource = getDatasource();
        // A search that is already running is never started again.
        if (dataSource != null && !dataSource.isTaskRunning()) {
            dataSource.doNewSearch();
        }
    }

    public void loadNextPage() {
        SearchDataSource dataSource = getDatasource();
        // A next page is only requested when the previous one has finished and the data source
        // reports there is more.
        if (dataSource != null && !dataSource.isTaskRunning() && dataSource.hasNextPage()) {
            dataSource.doNextPageSearch();
        }
    }

    @Override
    public void onScrolled(int dy) {
        // Only downward scrolls (dy > 0) can trigger a load.
        if (dy <= 0 || getIView() == null || getIView().getRecyclerView() == null || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager manager = getIView().getRecyclerView().getLayoutManager();
        // Stays -1 under any other layout manager. In that case the load check below passes only
        // when there are fewer cells than the threshold.
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per column; the largest one is the
            // furthest cell.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        int threshold = PRELOAD_CELLS;
        // A PartnerRecyclerView's own threshold replaces the default, but only when it is
        // positive.
        if (getIView().getRecyclerView() instanceof PartnerRecyclerView) {
            int own = ((PartnerRecyclerView) getIView().getRecyclerView()).getPreRequestCellThreshold();
            if (own > 0) {
                threshold = own;
            }
        }
        // Example: with 40 cells and a threshold of 6, the next page is requested once the last
        // visible position reaches 34.
        if (last >= adapter.getItemCount() - threshold) {
            loadNextPage();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
