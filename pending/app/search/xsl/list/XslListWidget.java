/*
 * Connects a search page host to the list's presenter and view, both built by the XslComponent
 * list factories that each create method fetches anew from the search context. Context pause and
 * resume go to the presenter after the base class has run, so exposure timing follows the host's
 * lifecycle. Exposure checks and refreshes are passed to the presenter, and sticky-header requests
 * to the view.
 */
package app.search.xsl.list;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import app.search.frame.core.base.list.impl.BaseListWidget;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import com.taobao.android.searchbaseframe.xsl.XslComponent;

/**
 * List widget whose header, footer, item, empty, presenter and view all come from the
 * XslComponent's list factories.
 */
public class XslListWidget extends BaseListWidget<RelativeLayout,
        XslListViewContract,
        XslListPresenterContract,
        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> implements XslListWidgetContract {


    /**
     * Only passes its arguments to the base widget; the presenter and view come later through
     * createListPresenter and createListView.
     */
    public XslListWidget(Activity activity, WidgetContext c, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> protocol, ViewGroup parent, PageViewListener listener) {
        super(activity, c, protocol, parent, listener);
    }

    /**
     * Asks the presenter; XslListPresenter returns true here in every case.
     */
    @Override
    public boolean isAutoExposeEnabled() {
        return getListPresenter().isAutoExposeEnabled();
    }

    /**
     * The presenter ends visible timings on pause.
     */
    @Override
    public void onCtxPause() {
        super.onCtxPause();
        getListPresenter().onPause();
    }

    @Override
    public void onCtxResume() {
        // The base class runs first; XslListPresenter's onResume then calls reportExposure to
        // start fresh timings.
        super.onCtxResume();
        getListPresenter().onResume();
    }

    @Override
    public ViewGroup getStickyViewContainer() {
        // With XslListView this container belongs to the StickyLayout built in createView, so it
        // exists only after the view is created.
        return getListView().getStickyViewContainer();
    }

    /**
     * Re-runs exposure from the current layout; no data is reloaded.
     */
    public void refresh() {
        getListPresenter().reportExposure();
    }

    @Override
    public ItemAdapter createHeaderPresenter(ItemData data) {
        // Each item role has its own factory; header, footer, item and empty are each called with
        // the given data.
        return ((XslComponent) getSearchContext().getFactory().getExtension()).getListFactories().headerFactory.create(data);
    }

    @Override
    public ItemAdapter createFooterPresenter(ItemData data) {
        return ((XslComponent) getSearchContext().getFactory().getExtension()).getListFactories().footerFactory.create(data);
    }

    @Override
    public ItemAdapter createItemPresenter(ItemData data) {
        return ((XslComponent) getSearchContext().getFactory().getExtension()).getListFactories().itemFactory.create(data);
    }

    @Override
    public ItemAdapter createEmptyPresenter(ItemData data) {
        return ((XslComponent) getSearchContext().getFactory().getExtension()).getListFactories().emptyFactory.create(data);
    }

    /**
     * Presenter and view factories are called with null data.
     */
    @Override
    public XslListPresenterContract createListPresenter() {
        return ((XslComponent) getSearchContext().getFactory().getExtension()).getListFactories().presenterFactory.create(null);
    }

    @Override
    public XslListViewContract createListView() {
        return ((XslComponent) getSearchContext().getFactory().getExtension()).getListFactories().viewFactory.create(null);
    }

    @Override
    public String getWidgetName() {
        // Fixed name, also returned by subclasses unless they override it.
        return "BaseXslListWidget";
    }

}
