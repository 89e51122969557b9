/*
 * Alternative footer widget; unlike FooterWidget it takes its presenter and view from the
 * controller factory set, each created with a null argument. It reports the same widget name
 * "BaseSrpFooterWidget" and uses the same page host type.
 */
package search.srp.footer.alt;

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

public class AltFooterWidget extends BaseSrpWidget<FrameLayout, AltFooterView, AltFooterPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> {

    public AltFooterWidget(Activity activity, WidgetContext wContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> parent, ViewGroup parentView, PageViewListener listener) {
        super(activity, wContext, parent, parentView, listener);
    }

    @Override
    public AltFooterPresenterContract createPresenter() {
        // The core's controller factory set must be a ControllerFactories, or this cast throws
        // ClassCastException.
        return ((ControllerFactories) getCore().factories().controller()).controllerEventFactory.create(null);
    }

    @Override
    public AltFooterView createView() {
        return ((ControllerFactories) getCore().factories().controller()).pagerStateFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpFooterWidget";
    }
}
