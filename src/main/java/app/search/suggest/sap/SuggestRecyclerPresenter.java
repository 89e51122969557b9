/*
 * Builds the suggestion list view: a full-size FrameLayout holding a two-column staggered recycler
 * view. The view is styled by the shared viewId and decorated by a shared ItemDecorationProvider
 * when one is set. The presenter gives it an adapter through bindAdapter once the view exists. A
 * scroll listener hides the soft keyboard whenever the user starts dragging the list.
 */
package app.search.suggest.sap;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taobao.uikit.feature.view.TRecyclerView;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.util.ViewStyler;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class SuggestRecyclerPresenter extends BaseView2<FrameLayout, SuggestListView> implements SuggestRecyclerView {

    public static final Factory<Void, SuggestRecyclerPresenter> FACTORY = new Factory<Void, SuggestRecyclerPresenter>() {
        @Override
        public SuggestRecyclerPresenter create(Void context) {
            return new SuggestRecyclerPresenter();
        }
    };

    /**
     * Optional and shared by all instances. It is read once in each createView, so it must be set
     * before the view is built.
     */
    public static ItemDecorationProvider itemDecorationProvider;
    /**
     * Shared style id, set through SuggestRenderer.setViewId. It is 0 unless set.
     */
    public static int viewId;
    public TRecyclerView recyclerView;
    public FrameLayout container;

    @Override
    public void bindAdapter(RecyclerView.Adapter adapter) {
        // recyclerView exists only after createView, so this call must come after view creation.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = new TRecyclerView(context);
        // Two spans, vertical: cells fill two columns and the list scrolls up and down.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (itemDecorationProvider != null) {
            recyclerView.addItemDecoration(itemDecorationProvider.createItemDecoration());
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag hides the keyboard. Settling and programmatic
                // scrolls do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The input service is looked up through the container's context, and a null
                    // manager is skipped.
                    InputMethodManager imm = (InputMethodManager) rootOf(SuggestRecyclerPresenter.this).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                }
            }
        });
        ViewStyler.apply(recyclerView, viewId);
        container.addView(recyclerView);
        return container;
    }

    @Override
    public FrameLayout getView() {
        return container;
    }

    /**
     * Returns the container field, which is null until createView runs.
     */
    public static FrameLayout rootOf(SuggestRecyclerPresenter presenter) {
        return presenter.container;
    }

    public interface ItemDecorationProvider {
        RecyclerView.ItemDecoration createItemDecoration();
    }
}
