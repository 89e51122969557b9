package srp.error.lite;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.frame.datasource.core.SearchDataSource;
import search.frame.widget.PageViewListener;
import search.frame.widget.Widget;
import search.frame.widget.WidgetContext;
import search.presenter.factory.ControllerFactories;
import search.srp.page.BaseSrpWidget;
import search.srp.page.PageHost;

/**
 * hosts the lite error view; the presenter and the view both come from the host config's
 * controller factories.
 */
public class ErrorWidget extends
        BaseSrpWidget<FrameLayout, ErrorView, ErrorPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements Widget {

    public ErrorWidget(Activity activity, WidgetContext d, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup p, PageViewListener pageViewListener) {
        super(activity, d, pageHost, p, pageViewListener);
    }


    @Override
    public ErrorPresenterContract createPresenter() {
        // the presenter comes from controllerRenderFactory and the view from pagerEventFactory,
        // each called with null.
        return ((ControllerFactories) getHost().getConfig().getControllerFactories()).controllerRenderFactory.create(null);
    }

    @Override
    public ErrorView createView() {
        return ((ControllerFactories) getHost().getConfig().getControllerFactories()).pagerEventFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        // the full error widget returns this same name.
        return "BaseSrpErrorWidget";
    }

}
