/*
 * Hosts the search result list, building its presenter, view and four item adapter kinds from the
 * core's view factories. Blank height calls check the view for null, so calls made before the view
 * exists do nothing or return 0. As a cell exposure listener, it fans each shown and removed event
 * out to every entry of cellListeners in list order. Pause and resume pass straight to the base
 * widget.
 */
package search.srp.list;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import com.taobao.android.searchbaseframe.list.BaseListWidget2;
import search.presenter.factory.ViewFactories;
import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.CellExposureListener;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.widget.ItemAdapter;
import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;

import java.util.ArrayList;
import java.util.List;

public class ListWidget extends BaseListWidget2<RelativeLayout, ListView2, ListCreator, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>>> implements ListContract {
    /**
     * Starts empty, so exposure events go nowhere until listeners are added. The list must not
     * change during a dispatch, since the for-each loops iterate it directly.
     */
    public List<CellExposureListener> cellListeners;

    public ListWidget(Activity activity, WidgetContext context, PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> host, ViewGroup container, PageViewListener parent) {
        super(activity, context, host, container, parent);
        new ArrayList<>();
        cellListeners = new ArrayList<>();
    }

    @Override
    public void setBlankHeight(int height) {
        // No-op before the view exists.
        ListView2 list = getIView();
        if (list != null) {
            list.setBlankHeight(height);
        }
    }

    @Override
    public void onWidgetPause() {
        // The widget pauses, and with it the presenter flushes its tracked cell exposures.
        super.onWidgetPause();
    }

    @Override
    public void onWidgetResume() {
        // The widget resumes, and with it the presenter starts timing the visible cells.
        super.onWidgetResume();
    }

    @Override
    public void onCellShown(int cellId, BaseTypedBean data, BaseSearchResult currentDatas, SearchDataSource dataSource) {
        // Arguments pass unchanged; a listener that throws stops delivery to the listeners after
        // it.
        for (CellExposureListener listener : cellListeners) {
            listener.onCellShown(cellId, data, currentDatas, dataSource);
        }
    }

    @Override
    public int getBlankHeight() {
        // Returns 0 before the view exists.
        ListView2 list = getIView();
        if (list != null) {
            return list.getBlankHeight();
        }
        return 0;
    }

    @Override
    public void onCellRemoved(int cellId, BaseTypedBean data, long showDuration, BaseSearchResult currentDatas, SearchDataSource dataSource) {
        // Same fan-out as onCellShown, with the shown duration passed unchanged.
        for (CellExposureListener listener : cellListeners) {
            listener.onCellRemoved(cellId, data, showDuration, currentDatas, dataSource);
        }
    }

    @Override
    public ItemAdapter createBannerAdapter(ItemData data) {
        // Each adapter kind has its own ViewFactories field, and the mapping in these four methods
        // decides which builder serves which kind.
        return ((ViewFactories) getCore().factories().view()).gridAdapterFactory.create(data);
    }

    @Override
    public ItemAdapter createCardAdapter(ItemData data) {
        return ((ViewFactories) getCore().factories().view()).sliderAdapterFactory.create(data);
    }

    @Override
    public ItemAdapter createItemAdapter(ItemData data) {
        return ((ViewFactories) getCore().factories().view()).cardAdapterFactory.create(data);
    }

    @Override
    public ItemAdapter createTagAdapter(ItemData data) {
        return ((ViewFactories) getCore().factories().view()).bannerAdapterFactory.create(data);
    }

    @Override
    public ListCreator createPresenter() {
        // Presenter and view both come from ViewFactories with a null argument.
        return ((ViewFactories) getCore().factories().view()).tabCreatorFactory.create(null);
    }

    @Override
    public ListView2 createView() {
        return ((ViewFactories) getCore().factories().view()).tabViewFactory.create(null);
    }

    public void notifyAdapterChanged() {
        // Forces a full rebind. It needs both the view and the recycler's adapter to exist, as
        // neither is checked for null.
        getIView().getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public String getWidgetName() {
        return "BaseSrpListWidget";
    }

    /** The list the page's pulling header follows. */
    public android.view.View getScrollTarget() {
        // Null until the view has been created.
        return getIView() == null ? null : getIView().getRecyclerView();
    }
}
