/*
 * List adapter for recommendation pages, generic over a page host whose data source yields base
 * search results. It passes construction to the base adapter. It supplies its footer and header
 * event dispatchers from factories in the widget context's core, and each dispatcher is created
 * with the adapter context.
 */
package search.srp.rcmd.list;

import android.app.Activity;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.BaseListAdapter;
import recommend.base.ModelFactories;
import srp.list.adapter.SrpListAdapterContext;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class RcmdListAdapter<MODEL extends PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> extends BaseListAdapter<MODEL> {

    public RcmdListAdapter(ListStyle listStyle, Activity activity, WidgetContext widgetContext, MODEL pageHost, int spanCount) {
        super(listStyle, activity, widgetContext, pageHost, spanCount);
    }

    @Override
    public EventDispatcher createFooter(SrpListAdapterContext adapterContext) {
        // The primary dispatcher comes from the shared list factories and the event dispatcher
        // from ModelFactories. A missing factory yields a null dispatcher rather than an exception.
        Factory factory = getWidgetContext().getCore().factories().listFactories.defaultProvider;
        // The factory's product is cast to EventDispatcher, so a factory that produces any other
        // type throws ClassCastException.
        return factory == null ? null : (EventDispatcher) factory.create(adapterContext);
    }

    @Override
    public EventDispatcher createHeader(SrpListAdapterContext adapterContext) {
        // Unlike the footer, this one reads the model factories, which must be ModelFactories or
        // the cast throws.
        Factory factory = ((ModelFactories) getWidgetContext().getCore().factories().model()).eventDispatcher;
        return factory == null ? null : (EventDispatcher) factory.create(adapterContext);
    }

}
