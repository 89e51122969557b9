/*
 * Hosts the search footer as a page widget over a FrameLayout. The constructor passes every
 * argument to the base widget. The presenter and the view are not built with new here: both come
 * from the model factories registered on the core. getWidgetName returns a fixed name.
 */
package app.srp.footer;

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

public class FooterWidget extends BaseSrpWidget<FrameLayout, FooterViewApi, FooterPresenterApi, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>, Void> implements ItemAdapter<Void, FrameLayout> {

    public FooterWidget(Activity activity,
                        WidgetContext context,
                        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host,
                        ViewGroup parent,
                        PageViewListener listener) {
        super(activity, context, host, parent, listener);
    }

    @Override
    public FooterPresenterApi createPresenter() {
        // Casts the core's model factory set to ModelFactories, so any other registered type fails
        // here with a ClassCastException; the presenter comes from cardViewFactory, called with a
        // null argument.
        ModelFactories factories = (ModelFactories) getCore().factories().model();
        return factories.cardViewFactory.create(null);
    }

    @Override
    public FooterViewApi createView() {
        // Same cast; the view comes from cardBuilder.
        ModelFactories factories = (ModelFactories) getCore().factories().model();
        return factories.cardBuilder.create(null);
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpFooterWidget";
    }
}
