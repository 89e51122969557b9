/*
 * Builds the search-result list adapter, which makes its header and footer dispatchers from
 * factories held by the widget core and can switch item ids to a content-based scheme. Both
 * creators take an SrpListAdapterContext and return null when their factory is not registered, so
 * callers must handle a missing header or footer. Item ids come from the base adapter unless
 * stableIds is set.
 */
package srp.list.adapter;

import android.app.Activity;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.BaseListAdapter;
import search.presenter.factory.ViewFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class SrpListAdapter<MODEL extends PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>>
        extends BaseListAdapter<MODEL> {
    /**
     * When true, getItemId derives each id from the item's hash instead of deferring to the base
     * adapter; it starts false.
     */
    public boolean stableIds = false;

    public SrpListAdapter(ListStyle listStyle, Activity activity, WidgetContext context, MODEL pageHost, int
            spanCount) {
        super(listStyle, activity, context, pageHost, spanCount);
    }

    /**
     * Returns null when no weex cell holder factory is registered, so no header dispatcher is made.
     */
    @Override
    public EventDispatcher createHeader(SrpListAdapterContext data) {
        Factory adapterFactory = getWidgetContext().getCore().factories().listFactories.cellViewHolderFactory;
        if (adapterFactory == null) {
            return null;
        }

        return (EventDispatcher) adapterFactory.create(data);
    }

    @Override
    public EventDispatcher createFooter(SrpListAdapterContext data) {
        // Unlike the header factory, this one lives on the view factories, which must be a
        // ViewFactories instance for the cast to succeed.
        Factory factory = ((ViewFactories) getWidgetContext().getCore()
                .factories()
                .view()).cardRenderFactory;
        if (factory == null) {
            return null;
        }
        return (EventDispatcher) factory.create(data);
    }

    @Override
    public long getItemId(int position) {
        if (!stableIds) {
            return super.getItemId(position);
        }

        // With stable ids the item's own hash serves as its id.
        Object item = getItem(position);
        // A position with no item gets -1 rather than a hash.
        return item == null ? -1 : item.hashCode();
    }
}
