/*
 * Item data that adds a list style and span count to the activity, widget context and page host
 * kept by ItemData; SrpListAdapter's header and footer creators take it and pass it to their
 * factories.
 */
package srp.list.adapter;

import android.app.Activity;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

public class SrpListAdapterContext extends ItemData {

    public ListStyle style;
    public int spanCount;

    public SrpListAdapterContext(
            Activity activity,
            WidgetContext context,
            PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageHost,
            ListStyle style,
            int spanCount) {
        super(activity, context, pageHost);
        // Both fields are stored exactly as given, with no range check on spanCount.
        this.style = style;
        this.spanCount = spanCount;
    }
}
