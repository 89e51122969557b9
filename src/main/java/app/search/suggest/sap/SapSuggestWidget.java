/*
 * Inner widget that renders suggestion cells in a list. Its presenter and view come from
 * replaceable static factories, by default SuggestListPresenter and SuggestRecyclerPresenter.
 * renderItems forwards a cell list to the presenter, which feeds the adapter bound to the recycler
 * view.
 */
package app.search.suggest.sap;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.parse.TypedBean;

import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BaseWidgetPresenter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.List;

public class SapSuggestWidget extends BaseWidgetPresenter<FrameLayout, SuggestRecyclerView, SuggestListView, Void, List<TypedBean>> implements SuggestResultView {

    /**
     * Static and not final, so replacing a factory changes the presenter or view of every widget
     * created afterwards. Both factories are called with a null context.
     */
    public static Factory<Void, ? extends SuggestListView> PRESENTER_FACTORY = SuggestListPresenter.FACTORY;
    public static Factory<Void, ? extends SuggestRecyclerView> VIEW_FACTORY = SuggestRecyclerPresenter.FACTORY;

    public SapSuggestWidget(Activity activity, WidgetContext context, ViewGroup root, PageViewListener pageViewListener) {
        // There is no search model: the Void model argument can only be null.
        super(activity, context, null, root, pageViewListener);
    }

    @Override
    public SuggestListView createPresenter() {
        return PRESENTER_FACTORY.create(null);
    }

    @Override
    public SuggestRecyclerView createView() {
        return VIEW_FACTORY.create(null);
    }

    public void renderItems(List<TypedBean> items) {
        getPresenter().setData(items);
    }

    @Override
    public String getWidgetName() {
        return "BaseSapSuggestWidget";
    }
}
