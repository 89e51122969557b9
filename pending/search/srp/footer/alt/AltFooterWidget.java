package search.srp.footer.alt;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.datasource.base.SearchDataSource;
import search.mvp.PageViewListener;
import search.mvp.Widget;
import search.mvp.WidgetContext;
import search.presenter.factory.ControllerFactories;
import search.srp.base.BaseSrpWidget;
import search.srp.base.PageHost;

/**
 * Footer widget built from the controller factories. The core's factories must be
 * ControllerFactories, or the casts throw. It shares its widget name with FooterWidget.
 */
public class AltFooterWidget extends BaseSrpWidget<FrameLayout, AltFooterView, AltFooterPresenterContract, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements Widget {

    public AltFooterWidget(Activity activity, WidgetContext wContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> parent, ViewGroup parentView, PageViewListener listener) {
        super(activity, wContext, parent, parentView, listener);
    }

    @Override
    public AltFooterPresenterContract createPresenter() {
        return ((ControllerFactories) getCore().factories().controllerFactories()).controllerEventFactory.create(null);
    }

    @Override
    public AltFooterView createView() {
        return ((ControllerFactories) getCore().factories().controllerFactories()).pagerStateFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpFooterWidget";
    }
}
