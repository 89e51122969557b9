/*
 * Widget for the lite error state. The presenter comes from controllerRenderFactory and the view
 * from pagerEventFactory of the core's ControllerFactories, each created with null.
 */
package srp.error.lite;

import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import search.presenter.factory.ControllerFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;

public class ErrorWidget extends
        BaseSrpWidget<FrameLayout, ErrorView, ErrorPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ItemAdapter<Void, FrameLayout> {

    public ErrorWidget(Activity activity, WidgetContext widgetContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, widgetContext, pageHost, parent, pageViewListener);
    }


    @Override
    public ErrorPresenterContract createPresenter() {
        // The cast assumes the core's controller factories are a ControllerFactories instance.
        return ((ControllerFactories) getCore().factories().controller()).controllerRenderFactory.create(null);
    }

    @Override
    public ErrorView createView() {
        return ((ControllerFactories) getCore().factories().controller()).pagerEventFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        // Matches the name of the full error widget.
        return "BaseSrpErrorWidget";
    }

}
