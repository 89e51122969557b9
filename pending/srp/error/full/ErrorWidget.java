package srp.error.full;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.frame.datasource.core.SearchDataSource;
import search.frame.widget.PageViewListener;
import search.frame.widget.Widget;
import search.frame.widget.WidgetContext;
import search.presenter.factory.ViewFactories;
import search.srp.page.BaseSrpWidget;
import search.srp.page.PageHost;

/**
 * hosts the full error view; the presenter and the view both come from the host config's view
 * factories.
 */
public class ErrorWidget extends
        BaseSrpWidget<FrameLayout, ErrorView, ErrorPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements Widget {

    public ErrorWidget(Activity activity, WidgetContext d, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup p, PageViewListener pageViewListener) {
        super(activity, d, pageHost, p, pageViewListener);
    }


    @Override
    public ErrorPresenterContract createPresenter() {
        // both factories are called with a null argument.
        return ((ViewFactories) getHost().getConfig().getViewFactories()).errorPresenterFactory.create(null);
    }

    @Override
    public ErrorView createView() {
        return ((ViewFactories) getHost().getConfig().getViewFactories()).cardHolderFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        // the lite error widget returns this same name, so the name alone does not tell the two
        // apart.
        return "BaseSrpErrorWidget";
    }

}
