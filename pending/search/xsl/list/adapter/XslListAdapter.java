/*
 * Creates the list adapter for search result pages, taking its header widget from the common list
 * header creator and its footer widget from the xsl footer creator. It turns on stable ids and
 * derives each row id from the row data's hash code.
 */
package search.xsl.list.adapter;

import android.app.Activity;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.EventDispatcher;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.list.BaseListAdapter;
import srp.list.adapter.SrpListAdapterContext;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.xsl.XslComponent;

public class XslListAdapter<P extends PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> extends BaseListAdapter<P> {

    public XslListAdapter(ListStyle listStyle, Activity activity, WidgetContext parent, P datasource, int itemCount) {
        super(listStyle, activity, parent, datasource, itemCount);
        // Stable ids let RecyclerView match rows across data changes by getItemId.
        setHasStableIds(true);
    }

    /**
     * Returns null when no creator is registered; the footer method below follows the same rule.
     */
    @Override
    public EventDispatcher createHeaderWidget(SrpListAdapterContext convertView) {
        final Factory factory = getCore().factories().common.listHeaderCreator;
        if (factory == null) {
            return null;
        }
        return (EventDispatcher) factory.create(convertView);
    }

    @Override
    public EventDispatcher createFooterWidget(SrpListAdapterContext convertView) {
        final Factory factory = ((XslComponent) getCore().factories().xsl()).creators().listFooterCreator;
        if (factory == null) {
            return null;
        }
        return (EventDispatcher) factory.create(convertView);
    }

    @Override
    public long getItemId(int position) {
        // A null row gives -1; otherwise the 32-bit hash code is widened to long, so equal data
        // gives equal ids.
        final Object data = getData(position);
        return data == null ? -1 : data.hashCode();
    }
}
