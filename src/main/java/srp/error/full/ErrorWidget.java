/*
 * Widget for the full-page error state. It builds its presenter and its view from the card
 * factories of the core's ViewFactories, passing null to each, and reports the name
 * BaseSrpErrorWidget. The casts assume the core's view factories are a ViewFactories instance.
 */
package srp.error.full;

import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import search.presenter.factory.ViewFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;

public class ErrorWidget extends
        BaseSrpWidget<FrameLayout, ErrorView, ErrorPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ItemAdapter<Void, FrameLayout> {

    public ErrorWidget(Activity activity, WidgetContext widgetContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup parent, PageViewListener pageViewListener) {
        super(activity, widgetContext, pageHost, parent, pageViewListener);
    }


    @Override
    public ErrorPresenterContract createPresenter() {
        return ((ViewFactories) getCore().factories().view()).cardPresenterFactory.create(null);
    }

    @Override
    public ErrorView createView() {
        return ((ViewFactories) getCore().factories().view()).cardHolderFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        // The same name is returned by the lite error widget.
        return "BaseSrpErrorWidget";
    }

}
