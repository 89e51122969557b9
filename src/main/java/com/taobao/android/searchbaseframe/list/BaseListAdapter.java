package com.taobao.android.searchbaseframe.list;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import srp.list.adapter.SrpListAdapterContext;

/**
 * The adapter of a result list: the cells of the current result of the page host's data source.
 * Cells of registered types get their widget from the core's cell factory; template cells get
 * theirs from createHeader, and cells of no registered type from createFooter.
 */
public class BaseListAdapter<MODEL> extends ListStyleHolder {

    private final MODEL pageHost;
    private final int spanCount;

    public BaseListAdapter(ListStyle listStyle, Activity activity, WidgetContext context, MODEL pageHost, int spanCount) {
        super(context == null || context.getCore() == null ? null : context.getCore().cells(), listStyle, activity, context, 0, pageHost);
        this.pageHost = pageHost;
        this.spanCount = spanCount;
    }

    public MODEL getPageHost() {
        return pageHost;
    }

    public int getSpanCount() {
        return spanCount;
    }

    private BaseSearchResult result() {
        if (!(pageHost instanceof PageHost)) {
            return null;
        }
        SearchDataSource dataSource = ((PageHost) pageHost).getCurrentDatasource();
        return dataSource == null ? null : dataSource.getTotalSearchResult();
    }

    @Override
    public int getItemCount() {
        BaseSearchResult result = result();
        return result == null || result.isFailed() ? 0 : result.getCellsCount();
    }

    @Override
    public Object getItem(int position) {
        BaseSearchResult result = result();
        return result == null ? null : result.getCell(position);
    }

    @Override
    public boolean isWeexCell(Object item) {
        return item instanceof WeexCellBean;
    }

    @Override
    public boolean isCustomCell(Object item) {
        return item != null && getCellFactory() != null && getCellFactory().getViewType(item.getClass()) < 0;
    }

    private SrpListAdapterContext adapterContext() {
        return new SrpListAdapterContext(getActivity(), getWidgetContext(),
                pageHost instanceof PageHost ? (PageHost) pageHost : null, getListStyle(), spanCount);
    }

    @Override
    public EventDispatcher createWeexCell(ViewGroup parent) {
        SrpListAdapterContext context = adapterContext();
        context.container = parent;
        return createHeader(context);
    }

    @Override
    public EventDispatcher createCustomCell(ViewGroup parent) {
        SrpListAdapterContext context = adapterContext();
        context.container = parent;
        return createFooter(context);
    }

    /** The widget of template cells; null when this list draws none. */
    public EventDispatcher createHeader(SrpListAdapterContext data) {
        return null;
    }

    /** The widget of cells of no registered type; null when this list shows none. */
    public EventDispatcher createFooter(SrpListAdapterContext data) {
        return null;
    }
}
