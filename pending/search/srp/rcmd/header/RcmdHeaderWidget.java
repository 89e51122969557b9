package search.srp.rcmd.header;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.sdk.frame.core.business.rcmd.RcmdFactories;
import search.sdk.frame.core.business.rcmd.binder.RcmdHeaderBinder;
import search.sdk.frame.core.business.srp.widget.BaseSrpWidget;
import search.sdk.frame.core.business.srp.widget.ItemData;
import search.sdk.frame.core.business.srp.widget.PageHost;
import search.sdk.frame.core.datasource.impl.SearchDataSource;
import search.sdk.frame.core.factory.Factory;
import search.sdk.frame.core.mvp.PageViewListener;
import search.sdk.frame.core.mvp.Widget;
import search.sdk.frame.core.mvp.WidgetContext;

public class RcmdHeaderWidget extends BaseSrpWidget<FrameLayout, RcmdHeaderViewContract, RcmdHeaderPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements Widget {

    /**
     * Static and mutable, so replacing either factory changes the presenter or view of every
     * header widget created afterwards.
     */
    public static Factory<Void, ? extends RcmdHeaderPresenterContract> PRESENTER_FACTORY = RcmdHeaderPresenter.FACTORY;
    public static Factory<Void, ? extends RcmdHeaderViewContract> VIEW_FACTORY = RcmdHeaderView.FACTORY;

    public RcmdHeaderWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, context, pageHost, container, pageViewListener);
    }

    @Override
    public RcmdHeaderPresenterContract createPresenter() {
        return PRESENTER_FACTORY.create(null);
    }

    @Override
    public RcmdHeaderViewContract createView() {
        return VIEW_FACTORY.create(null);
    }

    public void attachHeader() {
        // Hands this widget's view to the widget adapter factory through ItemData. Content added
        // or removed there is mirrored into the header through setContent, and a removal clears
        // it. The model factories must be RcmdFactories or the cast throws.
        Factory widgetAdapterFactory = ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).widgetAdapterFactory;
        ItemData itemData = getItemData();
        itemData.setView(getView());
        itemData.setListener(new PageViewListener() {
            @Override
            public void onViewAdded(View view) {
                getViewContract().setContent(view);
            }

            @Override
            public void onViewRemoved(View view) {
                getViewContract().setContent(null);
            }
        });
        RcmdHeaderBinder rcmdHeaderBinder = (RcmdHeaderBinder) widgetAdapterFactory.create(itemData);
    }

    @Override
    public String getName() {
        return "BaseRcmdHeaderWidget";
    }
}
