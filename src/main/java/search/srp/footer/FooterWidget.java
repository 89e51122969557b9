/*
 * Footer widget that builds its presenter and view from the view factory set reached through the
 * core, each created with a null argument, and reports itself as "BaseSrpFooterWidget". It sits
 * under a page host whose data source yields BaseSearchResult, which is the type FooterPresenter
 * reads back as the last search result.
 */
package search.srp.footer;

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

public class FooterWidget extends BaseSrpWidget<FrameLayout, FooterView, FooterPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> {

    public FooterWidget(Activity activity, WidgetContext wContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> parent, ViewGroup parentView, PageViewListener listener) {
        super(activity, wContext, parent, parentView, listener);
    }

    @Override
    public FooterPresenterContract createPresenter() {
        // The core's view factory set must be a ViewFactories, or this cast throws
        // ClassCastException; no item data is passed to the factory.
        return ((ViewFactories) getCore().factories().view()).bannerPresenterFactory.create(null);
    }

    @Override
    public FooterView createView() {
        return ((ViewFactories) getCore().factories().view()).cardStateFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpFooterWidget";
    }
}
