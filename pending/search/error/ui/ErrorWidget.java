/*
 * Wires a child page's error panel into the search widget framework. The constructor passes its
 * activity, context, host, container and listener unchanged to BaseSrpWidget. The two create
 * methods each build their part when the framework asks, looking the creators up through the
 * core's xsl factory set cast to XslComponent.
 */
package search.error.ui;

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
 * Hosts the error panel for a child page. Presenter and view both come from the XslComponent error
 * factories, so replacing those swaps the implementation.
 */
public class ErrorWidget extends BaseSrpWidget<FrameLayout, ErrorViewApi, ErrorPresenterApi, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> {

    public ErrorWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, context, host, container, pageViewListener);
    }

    @Override
    public String getWidgetName() {
        return "BaseXslErrorWidget";
    }

    @Override
    public ErrorPresenterApi createPresenter() {
        // The cast throws ClassCastException if the core's xsl factories are not an XslComponent,
        // so this widget needs that component to be installed.
        return ((XslComponent) getCore().factories().xsl()).error().presenterCreator.create(null);
    }

    @Override
    public ErrorViewApi createView() {
        // The view comes from the error viewCreator, so it must implement ErrorViewApi to serve
        // the presenter.
        return ((XslComponent) getCore().factories().xsl()).error().viewCreator.create(null);
    }
}
