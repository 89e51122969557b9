/*
 * Builds the list's view. createView stores the activity, inflates the root, and finds the first
 * RecyclerView in it, which configureView stores in recyclerView and gives a layout manager and
 * item decoration. setupStyle later swaps the layout manager: a staggered grid of spanCount
 * columns for WATERFALL, rows for any other style. The other methods act on the stored
 * recyclerView and do nothing while it is null, that is, before createView found one.
 */
package com.taobao.android.searchbaseframe.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.BaseView2;

/**
 * The view half of a list widget. It makes its recycler view (inflate), configures it, and lays
 * it out in rows or in a staggered grid of spanCount columns.
 */
public abstract class BaseListView<ROOT extends View, PRESENTER extends BaseListPresenterContract> extends BaseView2<ROOT, PRESENTER>
        implements BaseListViewContract<ROOT, PRESENTER> {

    /** Decorates a list for its style: the item decoration and the list's padding. */
    public interface StyleProvider {
        /**
         * Returning null means no decoration.
         */
        RecyclerView.ItemDecoration createItemDecoration(int spanCount, SearchDataSource dataSource);

        void applyStyle(ListStyle style, int gap, SearchDataSource dataSource, RecyclerView recyclerView, RecyclerView.ItemDecoration decoration);
    }

    /** No decoration and no padding. */
    public static class DefaultStyleProvider implements StyleProvider {
        @Override
        public RecyclerView.ItemDecoration createItemDecoration(int spanCount, SearchDataSource dataSource) {
            return null;
        }

        @Override
        public void applyStyle(ListStyle style, int gap, SearchDataSource dataSource, RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        }
    }

    /**
     * Stays null when the context given to createView is not an Activity.
     */
    protected Activity activity;
    /**
     * Columns of the waterfall grid; also passed to getItemDecoration.
     */
    protected int spanCount = 2;
    protected RecyclerView.ItemDecoration itemDecoration;
    /**
     * Null until configureView runs.
     */
    protected RecyclerView recyclerView;

    @Override
    public ROOT createView(Context context, ViewGroup container) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        ROOT root = inflate(context, container);
        // If the root holds no RecyclerView, configureView is skipped and recyclerView stays null.
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : findRecyclerView(root);
        if (list != null) {
            configureView(list, context, container);
        }
        return root;
    }

    /** Makes the root view; by default a PartnerRecyclerView. */
    public ROOT inflate(Context context, ViewGroup container) {
        // The cast is unchecked, so a subclass whose ROOT is another view type must override this
        // method.
        return (ROOT) new PartnerRecyclerView(context);
    }

    /** Sets recyclerView up as this view's list. */
    public void configureView(RecyclerView recyclerView, Context context, ViewGroup container) {
        this.recyclerView = recyclerView;
        // Only a PartnerRecyclerView goes through createLayoutManager and setupRecyclerView; any
        // other recycler view always starts as rows.
        recyclerView.setLayoutManager(recyclerView instanceof PartnerRecyclerView
                ? createLayoutManager((PartnerRecyclerView) recyclerView) : new LinearLayoutManager(context));
        if (recyclerView instanceof PartnerRecyclerView) {
            setupRecyclerView((PartnerRecyclerView) recyclerView);
        }
        // The decoration is added only here; setupStyle keeps it across style changes.
        itemDecoration = getItemDecoration(spanCount);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void setupRecyclerView(PartnerRecyclerView recyclerView) {
    }

    /** The layout manager the list starts with; a list of rows unless a subclass lays it out otherwise. */
    public RecyclerView.LayoutManager createLayoutManager(PartnerRecyclerView recyclerView) {
        return new LinearLayoutManager(recyclerView.getContext());
    }

    public RecyclerView.ItemDecoration getItemDecoration(int spanCount) {
        return null;
    }

    public int getWaterfallGap() {
        return 0;
    }

    @Override
    public void setupStyle(ListStyle style) {
        if (recyclerView == null) {
            return;
        }
        if (style == ListStyle.WATERFALL) {
            // An existing staggered grid is kept, so repeated calls do not rebuild the layout.
            if (!(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
            }
        } else if (recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager
                || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so it is tested for explicitly here.
            // A plain LinearLayoutManager is kept as it is.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Searches depth-first, children in order, and returns the first match or null.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
