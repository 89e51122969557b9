/*
 * Widget that holds the error state of a search results page. Its view and presenter are both
 * built through the core's model factories, each with null data. It passes its constructor
 * arguments to the base widget and reports a fixed widget name. It also declares itself an item
 * adapter with no bound data and a FrameLayout view. The presenter calls ensureView on it before
 * touching the view for a missing or failed result.
 */
package search.srp.error;

import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import recommend.base.ModelFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class ErrorWidget extends BaseSrpWidget<FrameLayout, ErrorView, ErrorPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ItemAdapter<Void, FrameLayout> {

    /**
     * Passes all arguments to the base widget unchanged; the page host supplies the data source
     * that the presenter subscribes to.
     */
    public ErrorWidget(Activity activity, WidgetContext widgetContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener listener) {
        super(activity, widgetContext, pageHost, container, listener);
    }

    @Override
    public ErrorView createView() {
        // The view and presenter both come from the model factories, which must be ModelFactories
        // or the cast throws ClassCastException. Here the view is built by listHeaderFactory and
        // the presenter by headerViewFactory.
        return ((ModelFactories) getCore().factories().model()).listHeaderFactory.create(null);
    }

    @Override
    public ErrorPresenterContract createPresenter() {
        return ((ModelFactories) getCore().factories().model()).headerViewFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        // Fixed name this widget reports to the framework.
        return "BaseSrpErrorWidget";
    }
}
