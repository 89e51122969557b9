/*
 * Widget for the load-more footer of a search list. It holds no logic of its own: its presenter
 * and view come from factories in the XslComponent config, so that config decides which concrete
 * presenter and view are used.
 */
package xsl.widget.footer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.business.srp.widget.BaseSrpWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.Widget;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.xsl.XslComponent;

/**
 * 加载更多的Widget
 */

public class FooterWidget extends BaseSrpWidget<FrameLayout, FooterView, FooterPresenter, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> {
    public FooterWidget(Activity activity, WidgetContext widgetContext, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost, ViewGroup container, PageViewListener viewListener) {
        super(activity, widgetContext, pageHost, container, viewListener);

    }

    @Override
    public FooterPresenter createPresenter() {
        // Both factories are called with a null argument cast to Void, matching this widget's Void
        // type parameter.
        return ((XslComponent) this.getWidgetContext().getEnvironment().getComponent()).getConfig().footerPresenterFactory.create((Void) null);
    }

    @Override
    public FooterView createView() {
        return ((XslComponent) this.getWidgetContext().getEnvironment().getComponent()).getConfig().footerViewFactory.create((Void) null);
    }

    @Override
    public String getWidgetName() {
        // Fixed name this widget returns from getWidgetName.
        return "BaseSrpFooterWidget";
    }
}
