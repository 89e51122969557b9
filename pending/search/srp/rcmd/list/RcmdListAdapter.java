package search.srp.rcmd.list;

import android.app.Activity;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;

import search.sdk.frame.core.business.common.list.BaseListAdapter;
import search.sdk.frame.core.business.rcmd.RcmdFactories;
import srp.list.adapter.SrpListAdapterContext;
import search.sdk.frame.core.business.srp.widget.PageHost;
import search.sdk.frame.core.datasource.impl.SearchDataSource;
import search.sdk.frame.core.dispatcher.EventDispatcher;
import search.sdk.frame.core.factory.Factory;
import search.sdk.frame.core.mvp.WidgetContext;

/**
 * List adapter for recommend lists; it only changes where the two dispatchers come from.
 */
public class RcmdListAdapter<MODEL extends PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> extends BaseListAdapter<MODEL> {

    public RcmdListAdapter(ListStyle listStyle, Activity activity, WidgetContext widgetContext, MODEL pageHost, int spanCount) {
        super(listStyle, activity, widgetContext, pageHost, spanCount);
    }

    @Override
    public EventDispatcher createPrimaryDispatcher(SrpListAdapterContext adapterContext) {
        // The primary dispatcher comes from the shared list factories and the event dispatcher
        // from RcmdFactories. A missing factory yields a null dispatcher rather than an exception.
        Factory factory = getWidgetContext().getFactories().listFactories.primaryDispatcherFactory;
        return factory == null ? null : (EventDispatcher) factory.create(adapterContext);
    }

    @Override
    public EventDispatcher createEventDispatcher(SrpListAdapterContext adapterContext) {
        Factory factory = ((RcmdFactories) getWidgetContext().getFactories().getModelFactories()).eventDispatcher;
        return factory == null ? null : (EventDispatcher) factory.create(adapterContext);
    }

}
