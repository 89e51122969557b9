package search.error.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import search.datasource.base.SearchDataSource;
import search.presenter.factory.BaseSrpWidget;
import search.presenter.factory.PageHost;
import search.widget.PageViewListener;
import search.widget.Widget;
import search.widget.WidgetContext;
import search.xsl.XslComponent;

/**
 * Hosts the error panel for a child page. Presenter and view both come from the XslComponent error
 * factories, so replacing those swaps the implementation.
 */
public class ErrorWidget extends BaseSrpWidget<FrameLayout, ErrorViewApi, ErrorPresenterApi, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements Widget {

    public ErrorWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup container, PageViewListener pageViewListener) {
        super(activity, context, host, container, pageViewListener);
    }

    @Override
    public String getLogTag() {
        return "BaseXslErrorWidget";
    }

    @Override
    public ErrorPresenterApi createPresenter() {
        return ((XslComponent) getCore().factory().xsl()).error().presenterCreator.create(null);
    }

    @Override
    public ErrorViewApi createView() {
        return ((XslComponent) getCore().factory().xsl()).error().viewCreator.create(null);
    }
}
